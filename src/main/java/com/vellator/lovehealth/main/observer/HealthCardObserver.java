/*
 * Receives a health card entity, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.HealthCardEntity;

public interface HealthCardObserver {
    void onGetHealthCardSucc(HealthCardEntity result);
    void onGetHealthCardFail(int errorCode, String errorMsg);
}
