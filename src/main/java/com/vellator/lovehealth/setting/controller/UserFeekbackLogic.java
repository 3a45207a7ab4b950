/*
 * Submits user feedback through ProtocolImpl.getUserFeekback and reports the result to every
 * UserFeekbackObserver. The task stores the BaseEntity in onBack. onFore maps a null entity to
 * failure -1 with the network-error string and a nonzero retcode to failure with the server's code
 * and message. Retcode 0 maps to success with the entity.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.UserFeekbackObserver;

public class UserFeekbackLogic extends BaseLogic<UserFeekbackObserver> {

    public static UserFeekbackLogic getInstance() {
        return Singlton.getInstance(UserFeekbackLogic.class);
    }

    /**
     * Sends content, contactinfo and feedtype in that order; nothing is checked here before the
     * call.
     */
    public void getUserFeekback(final String content, final String contactinfo, final int feedtype) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserFeekback(content, contactinfo, feedtype);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUserFeekbackFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetUserFeekbackFail(result.getRetcode(), result.getMessage());
                    } else
                        fireGetUserFeekbackSucc(result);
                }
            }
        };

    }

    /**
     * Observers get a plain BaseEntity, so only its common accessors such as retcode, message and
     * token are available to them.
     */
    private void fireGetUserFeekbackSucc(final BaseEntity entity) {
        for (UserFeekbackObserver observer : getObservers()) {
            observer.onGetUserFeekbackSucc(entity);
        }
    }

    private void fireGetUserFeekbackFail(int retCode, String tip) {
        for (UserFeekbackObserver observer : getObservers()) {
            observer.onGetUserFeekbackFail(retCode, tip);
        }
    }

}
