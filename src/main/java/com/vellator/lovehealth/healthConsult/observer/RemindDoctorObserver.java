/*
 * Callback pair for a remind-doctor request: a BaseEntity on success, a code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface RemindDoctorObserver {
    void onGetRemindDoctorObserverSucc(BaseEntity info);
    void onGetRemindDoctorObserverFailed(int code, String message);
}
