/*
 * Callback pair that delivers an AskDoctorEntity on success, or an integer code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.AskDoctorEntity;

public interface AskDoctorObserver {
    void onGetAskDoctorObserverSucc(AskDoctorEntity info);
    void onGetAskDoctorObserverFailed(int code, String message);
}
