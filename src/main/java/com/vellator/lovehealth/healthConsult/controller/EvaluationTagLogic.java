/*
 * Loads the available evaluation tags and reports them to every registered EvaluationTagObserver.
 * getEvaluationTagList builds a BackForeTask whose onBack stores the ProtocolImpl reply. Its
 * onFore passes that reply to fireAskDoctorListFailed or fireAskDoctorListSucc, which in this
 * class call the observers' onGetTagObserverFailed and onGetTagObserverSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.EvaluationTagObserver;

public class EvaluationTagLogic extends BaseLogic<EvaluationTagObserver> {

    public static EvaluationTagLogic getInstance() {
        return Singlton.getInstance(EvaluationTagLogic.class);
    }

    /**
     * 获取评价标签接口
     */
    public void getEvaluationTagList(){
        new BackForeTask(true) {
            // Set in onBack and read in onFore; it stays null when no reply was stored.
            EvaluationTagEntity result = null;
            @Override
            public void onFore() {
                // A null reply becomes code -1 with the localized network error message. A nonzero
                // retcode forwards the server's code and message, and retcode 0 delivers the tag
                // entity.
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
                result = ProtocolImpl.getInstance().getEvaluationTagList();
            }
        };
    }

    /**
     * Calls onGetTagObserverFailed on each observer, despite the method's name.
     */
    public void fireAskDoctorListFailed(int code, String msg){
        for (EvaluationTagObserver ob : getObservers()) {
            ob.onGetTagObserverFailed(code, msg);
        }
    }

    public void fireAskDoctorListSucc(EvaluationTagEntity data){
        for (EvaluationTagObserver ob : getObservers()) {
            ob.onGetTagObserverSucc(data);
        }
    }

}
