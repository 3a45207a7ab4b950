/*
 * Callback pair that delivers a DoctorServiceHistoryEntity on success, or an integer code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;

public interface DoctorServiceHistoryObserver {
    void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity info);
    void onGetDoctorServiceHistoryFail(int code, String message);
}
