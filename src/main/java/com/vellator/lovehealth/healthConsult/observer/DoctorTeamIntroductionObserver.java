/*
 * Callback pair that delivers a DoctorTeamIntroductionEntity on success, or an integer code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;

public interface DoctorTeamIntroductionObserver {
    void onGetDoctorTeamIntroductionSucc(DoctorTeamIntroductionEntity introductionEntity);

    void onGetDoctorTeamIntroductionFailed(int code, String message);
}
