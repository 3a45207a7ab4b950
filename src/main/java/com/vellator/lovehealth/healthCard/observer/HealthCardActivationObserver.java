/*
 * Receives activation outcomes: a failure as an error code and message, a success as the reply
 * entity.
 */
package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface HealthCardActivationObserver {
    public void onGetHealthCardActivationFail(int errorCode, String errorMsg);

    public void onGetHealthCardActivationSucc(BaseEntity result);
}
