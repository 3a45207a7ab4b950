/*
 * Callback pair that delivers a DoctorGroupIntroduceEntity on success, or a return code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;

public interface DoctorGroupViewObserver {
    void onGetDoctorViewSucc(DoctorGroupIntroduceEntity introduceEntity);

    void onGetDoctorViewFail(int retCode, String retMsg);

}
