// Stand-in for Huawei's HMS push SDK (a host: Huawei's push service, not to be had here). The receiver
// the service's broadcasts would reach (token, message, notification event, state); with no service,
// none comes.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    /** onEvent 的 extras 中的键 */
    public static class BOUND_KEY {
        public static final String pushNotifyId = "pushNotifyId";
        public static final String pushMsgKey = "pushMsgKey";
    }
}
