/*
 * Callbacks from SpecialManagementDetailLogic: failure with a code and message, or success with
 * the detail entity.
 */
package com.vellator.lovehealth.specialmanagement.observer;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;

public interface SpeciaManagementDetailObserver {
    void onGetSpeciaManagementDetailFail(int code, String msg);

    void onGetSpeciaManagementDetailSucc(SpeciaManagementDetailEntity entity);
}
