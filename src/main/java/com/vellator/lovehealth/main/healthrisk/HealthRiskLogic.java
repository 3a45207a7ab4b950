/*
 * Fetches the current user's health risk data and reports the outcome to every observer, such as
 * HealthRiskActivity, registered on this shared singleton. getHealthRisk runs
 * ProtocolImpl.getHealthRisk in a BackForeTask's onBack, and onFore picks one of two notifiers. A
 * null reply fails with -1 and the network-error string, and a nonzero retcode fails with the
 * server's code and message. Zero stores the returned token and then reports success.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * LOGIC 获取健康风险controller层
 */
public class HealthRiskLogic extends BaseLogic<HealthRiskObserver> {

    public static HealthRiskLogic getInstance() {
        return Singlton.getInstance(HealthRiskLogic.class);
    }

    public void getHealthRisk() {
        new BackForeTask(true) {
            // Written by onBack and read in onFore; it starts as null, so a missing reply is
            // treated as failure.
            HealthRiskEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthRisk();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHealthRiskFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetHealthRiskFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Here the cached token is replaced on every successful reply, before
                        // observers see the result.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        onGetHealthRiskSuccess(result);
                    }
                }
            }
        };
    }

    private void onGetHealthRiskFail(int retCode, String reason) {

        for (HealthRiskObserver healthRiskObserver : this.getObservers()) {
            healthRiskObserver.onGetHealthRiskFail(retCode, reason);
        }
    }

    private void onGetHealthRiskSuccess(HealthRiskEntity healthRiskResult) {

        for (HealthRiskObserver healthRiskObserver : this.getObservers()) {
            healthRiskObserver.onGetHealthRiskSuccess(healthRiskResult);
        }
    }

}
