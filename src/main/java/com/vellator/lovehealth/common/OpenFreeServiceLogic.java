/*
 * Requests a free service package for an hmoId and reports the outcome to each registered
 * OpenFreeServiceObserver. The protocol call runs in the task's onBack, and onFore then reads the
 * result field it leaves behind. On success the returned token is stored, observers are notified,
 * and only then is the service id saved in the user cache.
 */
package com.vellator.lovehealth.common;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.OpenServiceBean;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;

/**
 * 免费开通套餐
 */

public class OpenFreeServiceLogic extends BaseLogic<OpenFreeServiceObserver> {
    public static OpenFreeServiceLogic getInstance() {
        return Singlton.getInstance(OpenFreeServiceLogic.class);
    }

    public void onOpenFreeService(final String hmoId) {

        new BackForeTask(true) {
            OpenServiceBean result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onOpenFreeService(hmoId);
            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 with the localized network-timeout
                // message.
                if (null == result) {
                    onOpenFreeServiceFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Any nonzero retcode counts as failure, and the server's code and message are
                    // passed through unchanged.
                    if (result.getRetcode() != 0) {
                        onOpenFreeServiceFail(result.getRetcode(), result.getMessage());
                    } else {
                        onOpenFreeServiceSuccess(result);
                        // Runs after observers are notified, so during their callbacks the user
                        // cache does not yet hold the new service id.
                        UserCache.getInstance().setServiceId(result.getData().getServiceId());//开通过套餐
                    }
                }
            }
        };
    }

    private void onOpenFreeServiceFail(int code, String msg) {
        for (OpenFreeServiceObserver observer : getObservers()) {
            observer.onOpenFreeServiceFail(code, msg);
        }
    }

    private void onOpenFreeServiceSuccess(BaseEntity data) {
        // The token is saved before notification, so observers already see it.
        HealthApplication.mUserCache.setToken(data.getToken());
        for (OpenFreeServiceObserver observer : getObservers()) {
            observer.onOpenFreeServiceSuccess(data);
        }
    }
}
