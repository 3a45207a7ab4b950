/*
 * Requests the list of history health cards, which needs no arguments, and tells the registered
 * HistoryHealthCardObserver instances how it went. A BackForeTask stores the ProtocolImpl reply
 * during onBack, and onFore then sorts it into failure or success. A null reply maps to code -1
 * with the network-timeout text, a nonzero retcode passes the server's code and message through,
 * and zero hands over the entity.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardObserver;

public class HistoryHealthCardLogic extends BaseLogic<HistoryHealthCardObserver> {

    public static HistoryHealthCardLogic getInstance() {
        return Singlton.getInstance(HistoryHealthCardLogic.class);
    }

    public void getHistoryHealthCard() {
        new BackForeTask(true) {
            // Shared between onBack and onFore, and it is null until the protocol call assigns it.
            HistoryHealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHistoryHealthCard();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHistoryHealthCardFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetHistoryHealthCardFail(
                            result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetHistoryHealthCardSucc(result);
                }
            }
        };
    }

    private void onGetHistoryHealthCardFail(final int errorCode, final String errorMsg) {
        // Notifies every observer returned by getObservers with the same failure data.
        for (HistoryHealthCardObserver observer : getObservers()) {
            observer.onGetHistoryHealthCardFail(errorCode, errorMsg);
        }
    }

    private void onGetHistoryHealthCardSucc(final HistoryHealthCardEntity result) {
        for (HistoryHealthCardObserver observer : getObservers()) {
            observer.onGetHistoryHealthCardSucc(result);
        }
    }

}
