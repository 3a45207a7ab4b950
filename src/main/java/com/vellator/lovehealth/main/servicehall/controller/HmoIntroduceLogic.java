/*
 * Requests signing with an HMO through ProtocolImpl.getHmoSign in a BackForeTask and reports to
 * HmoIntroduceObserver listeners. onBack fills result and onFore reads it, giving a -1
 * network-error failure for a null response, the server code and message for a non-zero retcode,
 * or success. fireGotoServiceHall makes no request; it only broadcasts onGotoServiceHall to the
 * registered observers.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.HmoIntroduceObserver;

/**
 * HMO签约
 */
public class HmoIntroduceLogic extends BaseLogic<HmoIntroduceObserver>
{

    public static HmoIntroduceLogic getInstance() {
        return Singlton.getInstance(HmoIntroduceLogic.class);
    }

    /**
     * Returns before the server answers; the outcome reaches observers only through the fire
     * methods below.
     */
    public void getHmoSign(final String hmoId) {

        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onFore() {

                if (result == null) {

                    fireHmoSignFailed(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));

                } else {

                    if (result.getRetcode() == 0) {

                        // Success is fired before the new token is stored, so observers reacting
                        // in onHmoSignSucc still see the old token in the user cache.
                        fireHmoSignSucc(result);

                        HealthApplication.mUserCache.setToken(result.getToken());

                    } else {

                        fireHmoSignFailed(result.getRetcode(), result.getMessage());

                    }

                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHmoSign(hmoId);
            }
        };
    }

    public void fireHmoSignFailed(int code, String message) {

        for (HmoIntroduceObserver observer : getObservers()) {

            observer.onHmoSignFailed(code, message);

        }

    }

    public void fireHmoSignSucc(BaseEntity result) {

        for (HmoIntroduceObserver observer : getObservers()) {

            observer.onHmoSignSucc(result);

        }

    }

    /**
     * Public and request-free: any holder of the instance can trigger onGotoServiceHall on every
     * registered observer.
     */
    public void fireGotoServiceHall() {

        for (HmoIntroduceObserver observer : getObservers()) {

            observer.onGotoServiceHall();

        }

    }
}
