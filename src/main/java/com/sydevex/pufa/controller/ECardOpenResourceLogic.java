/*
 * Singleton that requests e-card opening resources and reports the outcome to every registered
 * ECardOpenResourceObserver. A BackForeTask makes the ProtocolImpl call in onBack and keeps the
 * result in a field that onFore then reads, so onFore must run after onBack. A null result, a
 * non-zero retcode and a success each lead to exactly one round of observer notifications.
 */
package com.sydevex.pufa.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.pufa.R;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;

public class ECardOpenResourceLogic extends BaseLogic<ECardOpenResourceObserver> {
    public static ECardOpenResourceLogic getInstance() {
        return Singlton.getInstance(ECardOpenResourceLogic.class);
    }

    public void getECardOpenResource(final String thirdParty, final int type) {
        new BackForeTask(true) {
            ECardOpenResourceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getECardOpenResource(thirdParty, type);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1, together with the network timeout message
                // string.
                if (null == result) {
                    ECardOpenResourceLogic.this.onGetECardOpenResourceFail(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                }

                // Any non-zero retcode counts as a server error and is passed on with the server's
                // own message.
                if (0 != result.getRetcode()) {
                    ECardOpenResourceLogic.this.onGetECardOpenResourceFail(result.getRetcode(), result.getMessage());
                    return;
                }

                ECardOpenResourceLogic.this.onGetECardOpenResourceSucc(result);
            }
        };
    }

    private void onGetECardOpenResourceFail(int errcode, String err) {
        for (ECardOpenResourceObserver observer : getObservers()) {
            observer.onGetECardOpenResourceFail(errcode, err);
        }
    }

    private void onGetECardOpenResourceSucc(ECardOpenResourceEntity resource) {
        /**
         * 将新下发的 token 缓存到内存中
         */
        HealthApplication.mUserCache.setToken(resource.getToken());
        // Observers run only after the token is stored, so they already find the new token in
        // mUserCache.
        for (ECardOpenResourceObserver observer : getObservers()) {
            observer.onGetECardOpenResourceSucc(resource);
        }
    }
}
