/*
 * Receives a no-risk result entity through onSucc, or an error through onFail.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.HealthNoRiskEntity;

public interface HealthNoRiskObserver {
    void onSucc(HealthNoRiskEntity result);
    void onFail(int errorCode, String errorMsg);
}
