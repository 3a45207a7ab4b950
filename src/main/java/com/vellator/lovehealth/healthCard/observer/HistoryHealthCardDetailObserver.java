/*
 * Receives the result of a history card detail request: a failure as code and message, a success
 * as the detail entity.
 */
package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;

public interface HistoryHealthCardDetailObserver {
    public void onGetHistoryHealthCardDetailFail(int errorCode, String errorMsg);

    public void onGetHistoryHealthCardDetailSucc(HistoryHealthCardDetailEntity result);
}
