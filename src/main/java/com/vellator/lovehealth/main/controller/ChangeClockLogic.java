/*
 * Sends one alarm change to the server, identified by alarm id, with a remind time and an
 * operation type, and reports the result to every ChangeClockObserver. onChangeClock runs the
 * request in the task's onBack and keeps the response in the result field. onFore then chooses
 * between the success and fail broadcasters.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;

public class ChangeClockLogic extends BaseLogic<ChangeClockObserver> {

    public static ChangeClockLogic getInstance() {
        return Singlton.getInstance(ChangeClockLogic.class);
    }


    public void onChangeClock(final String remindTime, final int id, final int operateType) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                // ProtocolImpl takes operateType first, then remindTime and id, an order unlike
                // this method's own parameters.
                result = ProtocolImpl.getInstance().onChangeClock(operateType, remindTime, id);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    changeClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() == 0) {
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    // On success the observer gets the retcode, which is 0 here, and the server
                    // message. A missing response is reported as -1 with the network-timeout text.
                    changeClockSuccess(result.getRetcode(), result.getMessage());
                } else {
                    changeClockFail(result.getRetcode(), result.getMessage());
                }
            }
        };
    }


    private void changeClockFail(int retCode, String errMsg) {
        for (ChangeClockObserver observer : getObservers()) {
            observer.OnChangeClockFail(retCode, errMsg);
        }
    }

    private void changeClockSuccess(int retCode, String errMsg) {
        for (ChangeClockObserver observer : getObservers()) {
            observer.OnChangeClockSuccess(retCode, errMsg);
        }
    }
}
