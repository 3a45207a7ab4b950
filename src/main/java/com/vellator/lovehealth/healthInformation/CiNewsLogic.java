/*
 * Singleton that loads one news page per call on a background task. The result goes only to the
 * observer passed into the call, not to the observers registered on BaseLogic.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * 获取新闻列表
 */

public class CiNewsLogic extends BaseLogic<CiNewsObsever> {

    public static CiNewsLogic getInstance() {
        return Singlton.getInstance(CiNewsLogic.class);
    }

    /**
     * The short overload sends an empty search string; otherwise it matches the six-argument form.
     */
    public void getCiNewsByCategroy(final String categoryid, final int type, final int count, final String updateTime, final CiNewsObsever obsever) {
        new BackForeTask(true) {
            CiNewsEntity result = null;

            // Runs off the main thread; result stays null when the protocol call yields nothing.
            public void onBack() {
                result = ProtocolImpl.getInstance().getCiNewsByCategroy(categoryid, type, count, updateTime, "");
            }

            // Runs on the main thread: null becomes failure -1 with the network error text, a
            // nonzero retcode passes on the server's code and message, and retcode 0 reports
            // success.
            public void onFore() {
                if (result == null) {
                    obsever.onGetCiNewsFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    obsever.onGetCiNewsFail(result.getRetcode(), result.getMessage());
                } else {
                    obsever.onGetCiNewsSuccess(result);
                }
            }
        };
    }

    /**
     * Same flow as the short overload, but passes the caller's search string through to the
     * protocol call.
     */
    public void getCiNewsByCategroy(final String categoryid, final int type, final int count, final String updateTime,final String search, final CiNewsObsever obsever) {
        new BackForeTask(true) {
            CiNewsEntity result = null;

            public void onBack() {
                result = ProtocolImpl.getInstance().getCiNewsByCategroy(categoryid, type, count, updateTime, search);
            }

            public void onFore() {
                if (result == null) {
                    obsever.onGetCiNewsFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    obsever.onGetCiNewsFail(result.getRetcode(), result.getMessage());
                } else {
                    obsever.onGetCiNewsSuccess(result);
                }
            }
        };
    }
}
