/*
 * Loads the user's doctor groups and reports them to every registered MyDoctorObserver.
 * getMyDoctors builds a BackForeTask whose onBack passes a group id to
 * ProtocolImpl.getMyDoctorGroup and stores the reply. Its onFore then calls
 * fireAskDoctorListFailed or fireAskDoctorListSucc, which in this class forward to
 * onGetMyDoctorFail and onGetMyDoctorSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.MyDoctorObserver;

public class MyDoctorLogic extends BaseLogic<MyDoctorObserver> {

    public static MyDoctorLogic getInstance() {
        return Singlton.getInstance(MyDoctorLogic.class);
    }

    public void getMyDoctors(final String hmoID){
        new BackForeTask(true) {
            // Assigned in onBack and read in onFore; null means no reply was stored.
            MyDoctorEntity result = null;
            @Override
            public void onFore() {
                // A null reply becomes code -1 with the localized network error text. A nonzero
                // retcode forwards the server's code and message, and only retcode 0 passes the
                // MyDoctorEntity on.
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
                // The group id is chosen inside onBack, so any value read from mUserCache reflects
                // the cache when this step runs, not when getMyDoctors was called.
                result = ProtocolImpl.getInstance().getMyDoctorGroup("3".equals("1") ? hmoID : HealthApplication.mUserCache.getAttentionHmoId());
            }
        };
    }

    public void fireAskDoctorListFailed(int code, String msg){
        for (MyDoctorObserver ob : getObservers()) {
            ob.onGetMyDoctorFail(code, msg);
        }
    }

    public void fireAskDoctorListSucc(MyDoctorEntity data){
        for (MyDoctorObserver ob : getObservers()) {
            ob.onGetMyDoctorSucc(data);
        }
    }

}
