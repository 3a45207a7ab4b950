/*
 * Asks the server for a third-party verification code and notifies every registered
 * ThirdPartyVerificationCodeObserver of the result. getThirdPartyVerificationCode takes a prepared
 * ThirdPartyVerificationCodeRequestData and hands it to ProtocolImpl inside a BackForeTask's
 * onBack. onFore reads the reply that onBack stored, so it relies on onBack having run. It then
 * routes the reply to the failure or the success dispatcher, and the success dispatcher writes the
 * returned token to the user cache before calling observers.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;

public class ThirdPartyVerificationCodeLogic extends BaseLogic<ThirdPartyVerificationCodeObserver> {
    public static ThirdPartyVerificationCodeLogic getInstance() {
        return Singlton.getInstance(ThirdPartyVerificationCodeLogic.class);
    }

    /**
     * data is passed to ProtocolImpl as the same reference, so changing it before onBack runs may
     * change what is sent. The method returns before any reply arrives.
     */
    public void getThirdPartyVerificationCode(final ThirdPartyVerificationCodeRequestData data) {
        new BackForeTask(true) {

            ThirdPartyVerificationCodeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getThirdPartyVerificationCode(data);
            }

            @Override
            public void onFore() {
                // No reply gives -1 with the timeout message. A non-zero retcode reports the
                // server's code and message, and only 0 is treated as success.
                if (result == null) {
                    onThirdPartyVerificationCodeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onThirdPartyVerificationCodeFail(result.getRetcode(), result.getMessage());
                } else {
                    onThirdPartyVerificationCodeSucc(result);
                }
            }
        };
    }

    private void onThirdPartyVerificationCodeFail(int retcode, String message) {
        for (ThirdPartyVerificationCodeObserver listener : getObservers()) {
            listener.onThirdPartyVerificationCodeFail(retcode, message);
        }
    }

    private void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity result) {
        // Saving the token first means each observer already sees it in mUserCache.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ThirdPartyVerificationCodeObserver listener : getObservers()) {
            listener.onThirdPartyVerificationCodeSucc(result);
        }
    }

}
