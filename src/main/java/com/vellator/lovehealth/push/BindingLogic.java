/*
 * Sends a push-channel binding for a user to the server through ProtocolImpl.getBaiduBind on a
 * background task. On the foreground it reports the outcome only by logging its message, and
 * nothing is passed to observers.
 */
package com.vellator.lovehealth.push;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;

public class BindingLogic extends BaseLogic<PlanDetailObserver> {

    public static BindingLogic getInstance() {
        return Singlton.getInstance(BindingLogic.class);
    }


    public void onBind(final String channelId, final String userId) {

        // onBack runs the blocking request and stores the response in result. onFore reads that
        // field afterwards, so it carries the response from the background step to the foreground
        // step.
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getBaiduBind(userId, channelId);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the network-timeout string. Any other
                // result, success or not, is logged with its own code and message.
                if (result == null) {
                    fireBaiduBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    fireBaiduBind(result.getRetcode(), result.getMessage());
                } else {
                    fireBaiduBind(result.getRetcode(), result.getMessage());

                }
            }
        };
    }


    private void fireBaiduBind(int retCode, String msg) {
        CLog.e("baidu bind", msg);
    }

}
