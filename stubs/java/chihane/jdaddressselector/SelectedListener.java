// Stand-in for the unserved JDAddressSelector library (chihane).
package chihane.jdaddressselector;

import java.util.ArrayList;

public interface SelectedListener {

    /** 每级选中的一项，自上而下 */
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);

    void onClose();
}
