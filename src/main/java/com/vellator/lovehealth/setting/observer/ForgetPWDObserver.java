/*
 * Callbacks for the third step: success delivers a LoginEntity, failure an error code and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.LoginEntity;

public interface ForgetPWDObserver {
    void onGetThirdStepSucc(LoginEntity loginEntity);
    void onGetThirdStepFail(int errorCode, String cause);
}
