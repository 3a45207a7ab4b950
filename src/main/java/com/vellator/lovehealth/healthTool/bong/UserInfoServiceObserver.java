/*
 * Callbacks fired by UserServiceInfoLogic. The user-info pair reports getUserServiceInfo3, and the
 * device-info pair reports getUserServiceInfo1.
 */
package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.UserInfoServiceEntity;

public interface UserInfoServiceObserver {

    void onUserInfoServiceFail(int retCode, String retMsg);

    void onUserInfoServiceSuccess(UserInfoServiceEntity entity);

    void onGetDeviceInfoFail(int retCode, String retMsg);

    void onGetDeviceInfoSuccess();
}
