/*
 * Callbacks from MySpecialManagementLogic: failure with a code and message, or success with the
 * list entity.
 */
package com.vellator.lovehealth.specialmanagement.observer;

import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;

public interface MySpeciaManagementObserver {

    void onGetMySpeciaManagementListFail(int code, String msg);

    void onGetMySpeciaManagementListSucc(MySpeciaManagementListEntity entity);
}
