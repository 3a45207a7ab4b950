// Stand-in for the unserved JDAddressSelector library (chihane): gives the Selector the choices of a
// level, those under the one chosen before (preId).
package chihane.jdaddressselector;

import java.util.List;

public interface DataProvider {

    void provideData(int currentDeep, int preId, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
