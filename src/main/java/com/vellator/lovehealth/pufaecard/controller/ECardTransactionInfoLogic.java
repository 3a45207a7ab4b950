/*
 * Fetches one e-card transaction's details away from the caller and reports the outcome to every
 * registered ECardTransactionInfoObserver. getECardTransactionInfo builds a BackForeTask. Its
 * onBack stores the ProtocolImpl response in the task's own result field, and its onFore reads
 * that field, so onBack has to finish first. onFore sorts the response into failure or success,
 * and success also refreshes the cached user token.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionInfoObserver;

public class ECardTransactionInfoLogic extends BaseLogic<ECardTransactionInfoObserver> {
    public static ECardTransactionInfoLogic getInstance() {
        return Singlton.getInstance(ECardTransactionInfoLogic.class);
    }

    /**
     * Returns at once. Constructing the BackForeTask is the only step, with no separate start
     * call, and thirdParty and transId go to ProtocolImpl unchanged.
     */
    public void getECardTransactionInfo(final String thirdParty,final long transId) {
        new BackForeTask(true) {

            ECardTransactionInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getECardTransactionInfo(thirdParty,transId);
            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 with the network-timeout string. A
                // non-zero retcode passes the server's code and message through, and only retcode
                // 0 counts as success.
                if (result == null) {
                    onGetECardTransactionInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetECardTransactionInfoFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetECardTransactionInfoSucc(result);
                }
            }
        };
    }

    private void onGetECardTransactionInfoFail(int retcode, String message) {
        for (ECardTransactionInfoObserver listener : getObservers()) {
            listener.onGetECardTransactionInfoFail(retcode, message);
        }
    }

    private void onGetECardTransactionInfoSucc(ECardTransactionInfoEntity result) {
        // The token is stored before any observer runs, so observers already find the new token in
        // mUserCache.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ECardTransactionInfoObserver listener : getObservers()) {
            listener.onGetECardTransactionInfoSucc(result);
        }
    }

}
