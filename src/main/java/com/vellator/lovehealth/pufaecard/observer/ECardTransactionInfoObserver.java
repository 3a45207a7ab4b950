/*
 * Callback pair for a transaction-info request: success receives the entity, failure an error code
 * and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;

public interface ECardTransactionInfoObserver {
    void onGetECardTransactionInfoSucc(ECardTransactionInfoEntity entity);

    void onGetECardTransactionInfoFail(int errorCode, String errorMsg);
}
