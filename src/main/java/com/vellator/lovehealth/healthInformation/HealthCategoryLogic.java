/*
 * Loads the health category list for a type on a background task. The result is broadcast to every
 * observer registered on BaseLogic. A null result fails with -1 and the network error text, a
 * nonzero retcode fails with the server's code and message, and retcode 0 succeeds.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.InfoCategoryEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class HealthCategoryLogic extends BaseLogic<HealthCategoryObsever> {
    public static HealthCategoryLogic getInstance() {
        return Singlton.getInstance(HealthCategoryLogic.class);
    }

    /**
     * Callers must register an observer with addObserver before calling, or the result reaches no
     * one.
     */
    public void getInfoCategroyList(final String type) {
        new BackForeTask(true) {
            InfoCategoryEntity result = null;

            public void onBack() {
                result = ProtocolImpl.getInstance().getInfoCategroyList(type);
            }

            public void onFore() {
                if (result == null) {
                    fireGetHealthInfoCategoryFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetHealthInfoCategoryFail(result.getRetcode(), result.getMessage());
                } else {
                    fireGetHealthInfoCategorySucc(result);
                }
            }
        };
    }

    /**
     * Every registered observer receives the same entity object, in the order getObservers returns
     * them.
     */
    public void fireGetHealthInfoCategorySucc(InfoCategoryEntity entity) {
        for (HealthCategoryObsever obsever : getObservers()) {

            obsever.onGetCategorySuccess(entity);

        }
    }

    public void fireGetHealthInfoCategoryFail(int retcode, String msg) {
        for (HealthCategoryObsever obsever : getObservers()) {
            obsever.onGetCategoryFail(retcode, msg);
        }
    }
}
