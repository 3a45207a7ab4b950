/*
 * Loads the details of one history health card by card id and passes the outcome to the registered
 * HistoryHealthCardDetailObserver instances. The request is wrapped in a BackForeTask: onBack
 * keeps the ProtocolImpl reply in a task field, and onFore turns it into one callback. A null
 * reply becomes error -1 with the network-timeout string, a nonzero retcode is forwarded with the
 * server message, and retcode 0 delivers the entity itself.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardDetailObserver;

public class HistoryHealthCardDetailLogic extends BaseLogic<HistoryHealthCardDetailObserver> {

    public static HistoryHealthCardDetailLogic getInstance() {
        return Singlton.getInstance(HistoryHealthCardDetailLogic.class);
    }

    /**
     * mCardId is captured by the anonymous task and passed unchanged to the protocol call.
     */
    public void getHistoryHealthCardDetail(final String mCardId) {
        new BackForeTask(true) {
            HistoryHealthCardDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHistoryHealthCardDetail(mCardId);
            }

            @Override
            public void onFore() {
                // Null is checked first so that getRetcode is never called on a missing reply.
                if (result == null) {
                    onGetHistoryHealthCardDetailFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetHistoryHealthCardDetailFail(
                            result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetHistoryHealthCardDetailSucc(result);
                }
            }
        };
    }

    /**
     * Fans one failure out to all observers, and none of them is skipped.
     */
    private void onGetHistoryHealthCardDetailFail(final int errorCode, final String errorMsg) {
        for (HistoryHealthCardDetailObserver observer : getObservers()) {
            observer.onGetHistoryHealthCardDetailFail(errorCode, errorMsg);
        }
    }

    /**
     * Every observer receives the same entity instance.
     */
    private void onGetHistoryHealthCardDetailSucc(final HistoryHealthCardDetailEntity result) {
        for (HistoryHealthCardDetailObserver observer : getObservers()) {
            observer.onGetHistoryHealthCardDetailSucc(result);
        }
    }

}
