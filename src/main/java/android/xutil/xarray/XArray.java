/*
 * Declares the XArray class in the xarray package, with no fields or methods.
 */
package android.xutil.xarray;

public class XArray {

}
