/*
 * Submits an e-card account opening request and reports the result to every registered
 * OpenECardAccountObserver. The singleton also holds one OpenECardAccountData instance that
 * callers can reach through getRequestData. openEcard runs the ProtocolImpl call in a
 * BackForeTask's onBack, and onFore turns the stored reply into a failure or success notification.
 * Success updates the cached token first.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.OpenECardAccountObserver;

public class OpenEcardLogic extends BaseLogic<OpenECardAccountObserver> {

    /**
     * Created once per singleton, and getRequestData hands back this same object each time, so
     * values set on it stay until overwritten. openEcard sends the data it is passed, not this
     * field.
     */
    private OpenECardAccountData requestData = new OpenECardAccountData();

    public OpenECardAccountData getRequestData() {
        return requestData;
    }

    public static OpenEcardLogic getInstance() {
        return Singlton.getInstance(OpenEcardLogic.class);
    }

    public void openEcard(final OpenECardAccountData data) {
        new BackForeTask(true) {

            OpenECardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().openEcard(data);
            }

            @Override
            public void onFore() {
                // A missing reply becomes -1 plus the timeout string. A non-zero retcode keeps the
                // server's code and message, and retcode 0 goes to success.
                if (result == null) {
                    onOpenEcardFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onOpenEcardFail(result.getRetcode(), result.getMessage());
                } else {
                    onOpenEcardSucc(result);
                }
            }
        };
    }

    private void onOpenEcardFail(int retcode, String message) {
        for (OpenECardAccountObserver listener : getObservers()) {
            listener.onOpenECardAccountFail(retcode, message);
        }
    }

    private void onOpenEcardSucc(OpenECardEntity result) {
        // The new token is saved before observers are told, so they can rely on mUserCache holding
        // it.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (OpenECardAccountObserver listener : getObservers()) {
            listener.onOpenECardAccountSucc(result);
        }
    }

}
