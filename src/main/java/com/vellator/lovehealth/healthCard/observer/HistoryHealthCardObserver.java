/*
 * Receives history card list outcomes, either an error code with a message or the list entity.
 */
package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;

public interface HistoryHealthCardObserver {
    public void onGetHistoryHealthCardFail(int errorCode, String errorMsg);

    public void onGetHistoryHealthCardSucc(HistoryHealthCardEntity result);
}
