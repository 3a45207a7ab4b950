/*
 * Receives callbacks from the HMS push service. onToken posts the token on the default EventBus as
 * a GetHwTokenFinishEvent for any subscriber. Pass-through messages are decoded as UTF-8 and only
 * logged. When a notification is opened or one of its buttons is clicked, the notification is
 * cancelled and its message is handed to PushLogic.processCustomMessage.
 */
package com.vellator.lovehealth.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.sydevex.baseframework.event.GetHwTokenFinishEvent;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.push.PushLogic;
import com.huawei.hms.support.api.push.PushReceiver;

import org.greenrobot.eventbus.EventBus;

public class HwPushReceiver extends PushReceiver{
    private static final String TAG = "HwPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        GetHwTokenFinishEvent getTokenFinishEvent = new GetHwTokenFinishEvent();
        getTokenFinishEvent.token = token;
        // The event is posted before extras are read, so subscribers get the token even when
        // extras is null.
        EventBus.getDefault().post(getTokenFinishEvent);
        // belongId is read only for the log line below and is null when no extras arrive.
        String belongId = extras != null ? extras.getString("belongId") : null;
        CLog.e(TAG, "get token and belongId successful, token = " + token + ",belongId = " + belongId);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Any decoding exception is caught and printed, so a bad payload never escapes this
            // callback.
            String content = new String(msg, "UTF-8");
            CLog.e(TAG, "Receive a Push pass-by message： " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the id is missing, so the cancel happens only when a real
            // notification id was supplied.
            int notifyId = extras.getInt(BOUND_KEY.pushNotifyId, 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString(BOUND_KEY.pushMsgKey);
            CLog.e(TAG, "receive exteneted notification message: " + content);
            PushLogic.getInstance().processCustomMessage(context, content, false);
        }
        // The superclass handler runs for every event type, after the open/click handling above.
        super.onEvent(context, event, extras);


    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String text = "The current push status： " + (pushState ? "Connected" : "Disconnected");
            CLog.d(TAG, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
