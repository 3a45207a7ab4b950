/*
 * Callback pair for a transaction-list request: success receives the list entity, failure an error
 * code and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ECardTransactionListEntity;

public interface ECardTransactionListObserver {
    void onGetECardTransactionListSucc(ECardTransactionListEntity entity);

    void onGetECardTransactionListFail(int errorCode, String errorMsg);
}
