/*
 * Receives quick doctor service outcomes: a failure as an error code and message, a success as the
 * service entity.
 */
package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;

public interface QuickDoctorServiceObserver {
    public void onGetQuickDoctorServiceFail(int errorCode, String errorMsg);

    public void onGetQuickDoctorServiceSucc(QuickDoctorServiceEntity entity);
}
