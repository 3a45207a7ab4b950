/*
 * Fetches the ask-doctor list and reports the outcome to every registered AskDoctorObserver.
 * getAskDoctorList builds a BackForeTask whose onBack stores the ProtocolImpl reply in the task's
 * own result field. Its onFore then turns that field into one failure or one success callback
 * through the two fire methods.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AskDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.AskDoctorObserver;

public class AskDoctorLogic extends BaseLogic<AskDoctorObserver> {

    public static AskDoctorLogic getInstance() {
        return Singlton.getInstance(AskDoctorLogic.class);
    }

    /**
     * 获取问诊包列表
     */
    public void getAskDoctorList(){
        new BackForeTask(true) {
            // Shared by the two task callbacks: onBack assigns it and onFore reads it, so it is
            // still null if no reply was stored.
            AskDoctorEntity result = null;
            @Override
            public void onFore() {
                // A null reply is reported as code -1 with the localized network error text. A
                // nonzero retcode passes the server's code and message through, and only retcode 0
                // reaches the success path.
                if(result == null){
                    fireAskDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    fireAskDoctorListFailed(result.getRetcode(),result.getMessage());
                }else{
                    fireAskDoctorListSucc(result);
                }

            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAskDoctorList();
            }
        };
    }

    public void fireAskDoctorListFailed(int code, String msg){
        for (AskDoctorObserver ob : getObservers()) {
            ob.onGetAskDoctorObserverFailed(code, msg);
        }
    }

    /**
     * Hands the whole entity to each observer, so observers read the list from it themselves.
     */
    public void fireAskDoctorListSucc(AskDoctorEntity data){
        for (AskDoctorObserver ob : getObservers()) {
            ob.onGetAskDoctorObserverSucc(data);
        }
    }

}
