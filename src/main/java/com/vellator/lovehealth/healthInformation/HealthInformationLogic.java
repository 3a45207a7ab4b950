/*
 * Loads one page of the health information list on a background task. The outcome is broadcast to
 * all observers registered on BaseLogic. A null result fails with -1 and the network error text, a
 * nonzero retcode fails with the server's code and message, and retcode 0 succeeds.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.InformationListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class HealthInformationLogic extends BaseLogic<HealthInformationObsever> {
    public static HealthInformationLogic getInstance() {
        return Singlton.getInstance(HealthInformationLogic.class);
    }

    /**
     * Unlike CiNewsLogic, updateTime comes before type here and type is a String, so arguments
     * must follow this order.
     */
    public void getHealthInformationList(final String categoryid, final String updateTime, final String type, final int count) {
        new BackForeTask(true) {
            InformationListEntity result = null;

            public void onBack() {
                // Runs off the main thread; result stays null when the protocol call yields
                // nothing.
                result = ProtocolImpl.getInstance().getHealthInfomation(categoryid, updateTime, type, count);
            }

            public void onFore() {
                if (result == null) {
                    fireGetHealthInformationListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetHealthInformationListFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireGetHealthInformationListSucc(result);
                }
            }
        };
    }

    /**
     * Every registered observer receives the same entity object; with none registered the result
     * is dropped.
     */
    public void fireGetHealthInformationListSucc(InformationListEntity entity) {
        for (HealthInformationObsever obsever : getObservers()) {

            obsever.onGetHealthInformationListSucc(entity);

        }
    }

    public void fireGetHealthInformationListFailed(int retcode, String msg) {
        for (HealthInformationObsever obsever : getObservers()) {
            obsever.onGetHealthInformationListFailed(retcode, msg);
        }
    }
}
