/*
 * Callback pair for a third-party verification code request: success receives the code entity,
 * failure an error code and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;

public interface ThirdPartyVerificationCodeObserver {
    void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity entity);

    void onThirdPartyVerificationCodeFail(int errorCode, String errorMsg);
}
