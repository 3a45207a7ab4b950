/*
 * Callback pair that delivers a FindDoctorEntity on success, or an integer code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.FindDoctorEntity;

public interface FindDoctorObserver {
    void onGetFindDoctorObserverSucc(FindDoctorEntity info);

    void onGetFindDoctorObserverFailed(int code, String message);
}
