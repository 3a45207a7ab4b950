/*
 * Loads the doctor team introduction for one id and hands it to every registered
 * DoctorTeamIntroductionObserver. getDoctorTeamIntroductionList builds a BackForeTask whose onBack
 * calls ProtocolImpl.getDoctorTeamIntroductionList with mId and keeps the reply. Its onFore then
 * calls one of the two fire methods, which forward to the observers' failure or success callbacks.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorTeamIntroductionObserver;

public class DoctorTeamIntroductionLogic extends BaseLogic<DoctorTeamIntroductionObserver> {

    public static DoctorTeamIntroductionLogic getInstance() {
        return Singlton.getInstance(DoctorTeamIntroductionLogic.class);
    }

    /**
     * mId is read later inside onBack, so it must not be reassigned in this method.
     */
    public void getDoctorTeamIntroductionList(String mId){
        new BackForeTask(true) {
            // Written by onBack and read by onFore; null means no reply came back.
            DoctorTeamIntroductionEntity result= null;
            @Override
            public void onFore() {
                // A null reply maps to code -1 with the localized network error string. A nonzero
                // retcode forwards the server's code and message, and only retcode 0 is treated as
                // success.
                if(result == null){
                    fireDoctorTeamIntroductionListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    fireDoctorTeamIntroductionListFailed(result.getRetcode(),result.getMessage());
                }else{
                    fireDoctorTeamIntroductionListSucc(result);
                }

            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorTeamIntroductionList(mId);
            }
        };
    }

    public void fireDoctorTeamIntroductionListFailed(int code, String msg){
        for (DoctorTeamIntroductionObserver ob : getObservers()) {
            ob.onGetDoctorTeamIntroductionFailed(code, msg);
        }
    }

    /**
     * Passes the whole DoctorTeamIntroductionEntity on; observers read the team details from it.
     */
    public void fireDoctorTeamIntroductionListSucc(DoctorTeamIntroductionEntity data){
        for (DoctorTeamIntroductionObserver ob : getObservers()) {
            ob.onGetDoctorTeamIntroductionSucc(data);
        }
    }
}
