/*
 * Sends an attention request for an HMO id with an integer status through ProtocolImpl in a
 * BackForeTask and tells HmoAttentionObserver listeners the result. onBack fills result; onFore
 * sorts it into a null response (-1 with the network-error text), a non-zero retcode with the
 * server message, or success.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.HmoAttentionObserver;

public class HmoAttentionLogic extends BaseLogic<HmoAttentionObserver>
{

    public static HmoAttentionLogic getInstance() {
        return Singlton.getInstance(HmoAttentionLogic.class);
    }

    /**
     * status goes to the protocol unchanged; no range check is made on it here, and the method
     * returns before the answer arrives.
     */
    public void hmoAttention(final String hmoId, final int status) {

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

                        // Observers are notified before the token is saved, so inside
                        // onHmoAttentionSucc the user cache still holds the previous token.
                        fireHmoSignSucc(result);

                        HealthApplication.mUserCache.setToken(result.getToken());

                    } else {

                        fireHmoSignFailed(result.getRetcode(), result.getMessage());

                    }

                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().hmoAttention(hmoId, status);
            }
        };

    }

    public void fireHmoSignFailed(int code, String message) {

        for (HmoAttentionObserver observer : getObservers()) {

            observer.onHmoAttentionFailed(code, message);

        }

    }

    public void fireHmoSignSucc(BaseEntity result) {

        for (HmoAttentionObserver observer : getObservers()) {

            observer.onHmoAttentionSucc(result);

        }

    }
}
