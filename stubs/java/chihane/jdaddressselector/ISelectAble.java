// Stand-in for the unserved JDAddressSelector library (chihane): one choice of one level.
package chihane.jdaddressselector;

public interface ISelectAble {

    String getName();

    int getId();
}
