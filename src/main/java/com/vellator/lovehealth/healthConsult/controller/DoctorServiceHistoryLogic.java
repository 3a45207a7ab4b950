/*
 * Fetches one page of the doctor service history and reports it to every registered
 * DoctorServiceHistoryObserver. getDoctorServiceHistory builds a BackForeTask whose onBack passes
 * the paging values to ProtocolImpl and stores the reply. Its onFore turns that reply into a
 * single onGetDoctorServiceHistoryFail or onGetDoctorServiceHistorySucc call, each fanning out to
 * all observers.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorServiceHistoryObserver;

public class DoctorServiceHistoryLogic extends BaseLogic<DoctorServiceHistoryObserver> {

    public static DoctorServiceHistoryLogic getInstance() {
        return Singlton.getInstance(DoctorServiceHistoryLogic.class);
    }
    /**
     * pageNo and pageSize are not checked here and pass unchanged to ProtocolImpl. Each call
     * fetches one page, so a caller pages through the history by calling again with the next
     * pageNo.
     */
    public void getDoctorServiceHistory(final int pageNo , final int pageSize){
        
        new BackForeTask(true){
            // onBack fills this and onFore reads it; it is null if no reply was stored.
            DoctorServiceHistoryEntity result = null;
            @Override
            public void onFore() {
                // A null reply is reported as code -1 with the localized network error text. A
                // nonzero retcode forwards the server's code and message, and retcode 0 passes the
                // page entity to observers.
                if(result == null){
                    onGetDoctorServiceHistoryFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    onGetDoctorServiceHistoryFail(result.getRetcode(),result.getMessage());
                }else{
                    onGetDoctorServiceHistorySucc(result);
                }
                
            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorServiceHistory(pageNo, pageSize);
            }
        };
        
    }
    
    /**
     * Each observer gets the same entity instance.
     */
    public void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity data){
        for (DoctorServiceHistoryObserver ob : getObservers()) {
            ob.onGetDoctorServiceHistorySucc(data);
        }
    }
    
    public void onGetDoctorServiceHistoryFail(int code, String msg){
        for (DoctorServiceHistoryObserver ob : getObservers()) {
            ob.onGetDoctorServiceHistoryFail(code, msg);
        }
    }
    
}
