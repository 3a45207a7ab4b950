/*
 * Callback receiving a list of selected item strings plus an int mode.
 */
package com.sydevex.baseframework.observer;

import java.util.ArrayList;

public interface CycleTimeCallBack {
    void onCycleTimeCallBack(ArrayList<String> selItem, int mode);
}
