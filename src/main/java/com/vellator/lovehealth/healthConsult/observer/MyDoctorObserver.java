/*
 * AskDoctorActivity implements this pair to fill its doctor list on success and switch to the
 * error state on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.MyDoctorEntity;

public interface MyDoctorObserver {
    void onGetMyDoctorSucc(MyDoctorEntity info);
    void onGetMyDoctorFail(int code, String message);

}
