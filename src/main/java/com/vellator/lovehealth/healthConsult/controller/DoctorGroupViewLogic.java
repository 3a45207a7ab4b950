/*
 * Loads the introduction of a doctor group for one service id and passes it to every registered
 * DoctorGroupViewObserver. getDoctorGroupView runs a BackForeTask whose onBack requests
 * ProtocolImpl.getDoctorGroupView and keeps the reply. Its onFore then calls onGetDoctorViewFail
 * or onGetDoctorViewSucc once, and each of those loops over the observers with the callback of the
 * same name.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorGroupViewObserver;

public class DoctorGroupViewLogic extends BaseLogic<DoctorGroupViewObserver> {

    public static DoctorGroupViewLogic getInstance() {
        return Singlton.getInstance(DoctorGroupViewLogic.class);
    }
    
    /**
     * serviceId is final because onBack reads it after this method has returned.
     */
    public void getDoctorGroupView(final String serviceId){
        new BackForeTask(true){
            DoctorGroupIntroduceEntity result = null; 
            @Override
            public void onFore() {
                // A null reply becomes code -1 with the localized network error message. A nonzero
                // retcode forwards the server's code and message, and only retcode 0 delivers the
                // entity.
                if(result == null){
                    onGetDoctorViewFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    onGetDoctorViewFail(result.getRetcode(),result.getMessage());
                }else{
                    onGetDoctorViewSucc(result);
                }
                
            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorGroupView(serviceId);
            }
        };
    }
    
    
    public void onGetDoctorViewFail(int code, String msg){
        for (DoctorGroupViewObserver ob : getObservers()) {
            ob.onGetDoctorViewFail(code, msg);
        }
    }
    
    /**
     * The successful DoctorGroupIntroduceEntity goes unchanged to each observer in turn.
     */
    public void onGetDoctorViewSucc(DoctorGroupIntroduceEntity data){
        for (DoctorGroupViewObserver ob : getObservers()) {
            ob.onGetDoctorViewSucc(data);
        }
    }
    
}
