/*
 * Fetches the activation result for one health card and reports it to every registered
 * HealthCardActivationObserver. getHealthCardActivation builds a BackForeTask. Its onBack stores
 * the ProtocolImpl reply in a field of the task, and its onFore reads that field and calls exactly
 * one of the two private notify helpers. A missing reply or a nonzero return code goes to the fail
 * callback, and a zero code goes to the success callback.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;

public class HealthCardActivationLogic extends BaseLogic<HealthCardActivationObserver> {

    /**
     * Callers get this logic object through Singlton instead of constructing it.
     */
    public static HealthCardActivationLogic getInstance() {
        return Singlton.getInstance(HealthCardActivationLogic.class);
    }

    public void getHealthCardActivation(final String cardId) {
        new BackForeTask(true) {
            // Starts as null and stays null if the protocol call returns null, and onFore reports
            // that case as failure code -1.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthCardActivation(cardId);
            }

            @Override
            public void onFore() {
                // With no reply, -1 and the local activation-failed text are sent. A reply with
                // retcode 3 and message m reaches observers as (3, m). Only retcode 0 counts as
                // success.
                if (result == null) {
                    onGetHealthCardActivationFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.activate_failed_msg));
                } else if (result.getRetcode() != 0) {
                    onGetHealthCardActivationFail(
                            result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetHealthCardActivationSucc(result);
                }
            }
        };
    }

    private void onGetHealthCardActivationFail(final int errorCode, final String errorMsg) {
        // Each observer in getObservers receives the same code and message.
        for (HealthCardActivationObserver observer : getObservers()) {
            observer.onGetHealthCardActivationFail(errorCode, errorMsg);
        }
    }

    private void onGetHealthCardActivationSucc(final BaseEntity result) {
        for (HealthCardActivationObserver observer : getObservers()) {
            observer.onGetHealthCardActivationSucc(result);
        }
    }

}
