/*
 * Reports a course as finished for one course id and tells every registered FinishCourseObserver
 * the outcome. getFinishCourseStatus builds a BackForeTask whose onBack calls
 * ProtocolImpl.getFinishCourseStatus and keeps the BaseEntity reply. Its onFore routes the reply
 * to fireFindDoctorListFailed or fireFindDoctorListSucc, which in this class call
 * onFinishCourseObserverFailed and onFinishCourseObserverSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.FinishCourseObserver;

public class FinishCourseLogic extends BaseLogic<FinishCourseObserver> {

    public static FinishCourseLogic getInstance() {
        return Singlton.getInstance(FinishCourseLogic.class);
    }

    /**
     * courseId is final because onBack reads it after this method returns.
     */
    public void getFinishCourseStatus(final String courseId){
        new BackForeTask(true) {
            BaseEntity result = null;
            @Override
            public void onFore() {
                // A null reply is reported as code -1 with the localized network error string. A
                // nonzero retcode forwards the server's code and message, and retcode 0 counts as
                // success.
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
                result = ProtocolImpl.getInstance().getFinishCourseStatus(courseId);
            }
        };
    }

    public void fireFindDoctorListFailed(int code, String msg){
        for (FinishCourseObserver ob : getObservers()) {
            ob.onFinishCourseObserverFailed(code, msg);
        }
    }

    /**
     * Observers receive only a BaseEntity, so success carries just the retcode and message fields.
     */
    public void fireFindDoctorListSucc(BaseEntity data){
        for (FinishCourseObserver ob : getObservers()) {
            ob.onFinishCourseObserverSucc(data);
        }
    }

}
