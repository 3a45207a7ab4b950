/*
 * Passes a push message string to ProtocolImpl.onPushMessageResp on a background task. The
 * foreground step is empty, so the caller gets no result or error back.
 */
package com.vellator.lovehealth.push;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.network.ProtocolImpl;

public class PushMessageLogic {
    public static PushMessageLogic getInstance() {

        return Singlton.getInstance(PushMessageLogic.class);
    }


    public void onPushMessageResp(final String message) {

        new BackForeTask(true) {

            @Override
            public void onBack() {
                ProtocolImpl.getInstance().onPushMessageResp(message);
            }

            @Override
            public void onFore() {
            }
        };
    }
}
