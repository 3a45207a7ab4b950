/*
 * Requests the quick doctor service for a card and service item, then notifies the registered
 * QuickDoctorServiceObserver instances. A BackForeTask keeps the ProtocolImpl reply in a field
 * during onBack, and in onFore it picks one outcome: -1 with the network-timeout text when the
 * reply is null, the server's code and message when retcode is nonzero, or the
 * QuickDoctorServiceEntity when retcode is 0.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.QuickDoctorServiceObserver;

public class QuickDoctorServiceLogic extends BaseLogic<QuickDoctorServiceObserver> {

    public static QuickDoctorServiceLogic getInstance() {
        return Singlton.getInstance(QuickDoctorServiceLogic.class);
    }

    /**
     * Both ids are captured by the task and sent unchanged in the protocol call.
     */
    public void getQuickDoctorService(final String mCardId, final String mServiceItemId) {
        new BackForeTask(true) {
            QuickDoctorServiceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuickDoctorService(mCardId, mServiceItemId);
            }

            @Override
            public void onFore() {
                // A missing reply is reported before retcode is read. A reply with retcode 0 is
                // the only path to success.
                if (result == null) {
                    onGetQuickDoctorServiceFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetQuickDoctorServiceFail(
                            result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetQuickDoctorServiceSucc(result);
                }
            }
        };
    }

    private void onGetQuickDoctorServiceFail(final int errorCode, final String errorMsg) {
        // Every observer receives the same code and message.
        for (QuickDoctorServiceObserver observer : getObservers()) {
            observer.onGetQuickDoctorServiceFail(errorCode, errorMsg);
        }
    }

    private void onGetQuickDoctorServiceSucc(final QuickDoctorServiceEntity result) {
        for (QuickDoctorServiceObserver observer : getObservers()) {
            observer.onGetQuickDoctorServiceSucc(result);
        }
    }

}
