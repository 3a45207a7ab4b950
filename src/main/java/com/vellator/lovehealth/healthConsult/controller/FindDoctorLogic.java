/*
 * Loads the find-doctor list and reports it to every registered FindDoctorObserver.
 * getFindDoctorList builds a BackForeTask whose onBack stores the reply from
 * ProtocolImpl.getFindDoctorList. Its onFore then turns that reply into one failure or one success
 * fan-out through the two fire methods.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.FindDoctorObserver;

public class FindDoctorLogic extends BaseLogic<FindDoctorObserver> {

    public static FindDoctorLogic getInstance() {
        return Singlton.getInstance(FindDoctorLogic.class);
    }

    public void getFindDoctorList(){
        new BackForeTask(true) {
            // Shared by onBack, which sets it, and onFore, which reads it; null means no reply.
            FindDoctorEntity result = null;
            @Override
            public void onFore() {
                // A null reply maps to code -1 with the localized network error text. A nonzero
                // retcode forwards the server's code and message, and only retcode 0 reaches
                // fireFindDoctorListSucc.
                if(result == null){
                    fireFindDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    fireFindDoctorListFailed(result.getRetcode(),result.getMessage());
                }else{
                    fireFindDoctorListSucc(result);
                }

            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFindDoctorList();
            }
        };
    }

    public void fireFindDoctorListFailed(int code, String msg){
        for (FindDoctorObserver ob : getObservers()) {
            ob.onGetFindDoctorObserverFailed(code, msg);
        }
    }

    /**
     * Each observer gets the same FindDoctorEntity instance.
     */
    public void fireFindDoctorListSucc(FindDoctorEntity data){
        for (FindDoctorObserver ob : getObservers()) {
            ob.onGetFindDoctorObserverSucc(data);
        }
    }

}
