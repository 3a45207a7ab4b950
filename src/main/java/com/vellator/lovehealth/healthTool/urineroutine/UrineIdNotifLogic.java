package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * Sends a record id to the server in a background task and reports the outcome to registered
 * observers. A null reply reports failure code -1 with no message. A non-zero retcode reports that
 * code and message. On success the returned token is saved to the user cache before observers are
 * told.
 */
public class UrineIdNotifLogic extends BaseLogic<UrineIdNotifObserver> {

    public static UrineIdNotifLogic getInstance() {
        return Singlton.getInstance(UrineIdNotifLogic.class);
    }

    public void sendRecordId(final String recordId) {
        new BackForeTask(true) {
            // Filled by onBack and read in onFore, so it carries the reply from the worker step to
            // the observer step.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendRecordId(recordId);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    onNotifFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        onNotifFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Saved before observers are notified, so their callbacks already see the
                        // new token.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        onNotifSuccess();
                    }
                }
            }
        };
    }

    /**
     * Notifies every observer registered on this logic object; an observer added later misses the
     * result.
     */
    private void onNotifSuccess() {
        for (UrineIdNotifObserver fore : getObservers()) {
            fore.onNotifSuccess();
        }
    }

    private void onNotifFail(int retcode, String message) {
        for (UrineIdNotifObserver fore : getObservers()) {
            fore.onNotifFail(retcode, message);
        }
    }
}
