/*
 * Callbacks for looking up the user's own doctor group, carrying the entity on success or an error
 * code and message on failure.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;

public interface FindMyPositiveDoctorObserver {
    public void onGetFindDoctorObserverSucc(FindMyPositiveDoctorEntity entity);//查询个人所属的医生组

    public void onGetFindDoctorObserverFailed(int errorCode, String errorMessage);//查询个人所属的医生组执行

}
