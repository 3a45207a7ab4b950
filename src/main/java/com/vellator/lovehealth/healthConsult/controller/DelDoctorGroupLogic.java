/*
 * Deletes a doctor work group by id and reports the result to every registered
 * DeleteGroupObserver. delDoctorGroup's task gets the reply from ProtocolImpl.delWorkGroup in
 * onBack. onFore then picks failure or success and, on success, also stores the reply's token in
 * the shared user cache.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DeleteGroupObserver;

public class DelDoctorGroupLogic extends BaseLogic<DeleteGroupObserver> {

    public static DelDoctorGroupLogic getInstance() {
        return Singlton.getInstance(DelDoctorGroupLogic.class);
    }

    public void delDoctorGroup(final String id) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                // A null reply maps to code -1 with the localized network error text, and a
                // nonzero retcode forwards the server's code and message.
                if (result == null) {
                    fireDelDoctorGroupFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireDelDoctorGroupFailed(result.getRetcode(), result.getMessage());
                } else {
                    // Observers are called before the token is saved, so one that reads the cached
                    // token inside its callback still sees the earlier value.
                    fireDelDoctorGroupSucc(result);
                    // Only a successful reply updates the cached token; on failure it stays as it
                    // was.
                    HealthApplication.mUserCache.setToken(result.getToken());
                }

            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().delWorkGroup(id);
            }
        };
    }

    public void fireDelDoctorGroupFailed(int code, String msg) {
        for (DeleteGroupObserver ob : getObservers()) {
            ob.onDelWorkGroupObserverFailed(code, msg);
        }
    }

    public void fireDelDoctorGroupSucc(BaseEntity data) {
        for (DeleteGroupObserver ob : getObservers()) {
            ob.onDelWorkGroupObserverSucc(data);
        }
    }

}
