/*
 * Loads one page of e-card transactions for a third party and business type and passes the result
 * to every registered ECardTransactionListObserver. getECardTransactionList creates a
 * BackForeTask. Its onBack writes the ProtocolImpl reply into the task's result field and its
 * onFore reads it back, so the two depend on running in that order. The reply is split into
 * failure or success, and success first saves the returned token in the user cache.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionListObserver;

public class ECardTransactionListLogic extends BaseLogic<ECardTransactionListObserver> {
    public static ECardTransactionListLogic getInstance() {
        return Singlton.getInstance(ECardTransactionListLogic.class);
    }

    /**
     * pageNo and pageSize are forwarded as given, so any range check is left to ProtocolImpl or
     * the server. The method returns before the request completes.
     */
    public void getECardTransactionList(final String thirdParty, final int businessType, final int pageNo, final int pageSize) {
        new BackForeTask(true) {

            ECardTransactionListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getECardTransactionList(thirdParty,businessType,pageNo,pageSize);
            }

            @Override
            public void onFore() {
                // Null means no reply and maps to -1 with the timeout message. Any other retcode
                // except 0 is reported with the server's own code and message.
                if (result == null) {
                    onGetECardTransactionListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetECardTransactionListFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetECardTransactionListSucc(result);
                }
            }
        };
    }

    private void onGetECardTransactionListFail(int retcode, String message) {
        for (ECardTransactionListObserver listener : getObservers()) {
            listener.onGetECardTransactionListFail(retcode, message);
        }
    }

    private void onGetECardTransactionListSucc(ECardTransactionListEntity result) {
        // The token is updated before the loop, so every observer sees the refreshed token.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ECardTransactionListObserver listener : getObservers()) {
            listener.onGetECardTransactionListSucc(result);
        }
    }

}
