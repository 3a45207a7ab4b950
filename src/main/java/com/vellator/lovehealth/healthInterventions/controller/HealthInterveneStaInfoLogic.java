/*
 * Fetches health intervention statistics for one HMO id and reports the outcome to every observer
 * registered on the shared logic instance. A BackForeTask makes the protocol call in onBack and
 * stores the reply in a field that onFore then checks. A null reply becomes a failure with code -1
 * and the timeout message, a nonzero retcode becomes a failure with the server's code and message,
 * and retcode 0 is a success that first stores the reply's token in the user cache.
 */
package com.vellator.lovehealth.healthInterventions.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInterventions.observer.HealthInterveneStaInfoObserver;

public class HealthInterveneStaInfoLogic extends BaseLogic<HealthInterveneStaInfoObserver> {

    public static HealthInterveneStaInfoLogic getInstance() {

        return Singlton.getInstance(HealthInterveneStaInfoLogic.class);
    }

    /**
     * 获取健康干预统计信息
     */
    public void geHealthInterveneStaInfo(final String hmoId) {

        new BackForeTask(true) {

            // Shared by onBack and onFore; it stays null if the call returns nothing.
            HealthInterveneStaInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthInterveneStaInfo(hmoId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHealthInterveneStaInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetHealthInterveneStaInfoFail(result.getRetcode(), result.getMessage());
                        // Stops here so observers never receive both a failure and a success for
                        // one reply.
                        return;
                    }

                    onGetHealthInterveneStaInfoSucc(result);
                }
            }
        };

    }

    private void onGetHealthInterveneStaInfoFail(int retcode, String msg) {
        for (HealthInterveneStaInfoObserver observer : getObservers()) {
            observer.onGetHealthInterveneStaInfoFail(retcode, msg);
        }
    }

    private void onGetHealthInterveneStaInfoSucc(HealthInterveneStaInfoEntity result) {

        // The token is stored before observers run, so any request they start next uses the new
        // token.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (HealthInterveneStaInfoObserver observer : getObservers()) {
            observer.onGetHealthInterveneStaInfoSucc(result);
        }
    }
}
