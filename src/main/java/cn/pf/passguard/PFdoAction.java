/*
 * Defines a single callback with no arguments and no result, which implementers supply through
 * doActionFunction.
 */
package cn.pf.passguard;

public interface PFdoAction {
   public void doActionFunction();
}
