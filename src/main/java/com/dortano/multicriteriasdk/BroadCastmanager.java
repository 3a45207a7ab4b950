/*
 * Keeps one shared holder that registers a single SnDeviceReceiver with LocalBroadcastManager,
 * using SnAction's intent filter, and passes device events to an SnCallBack. setContext must run
 * before the first registerCallback, because the context is only read when the
 * LocalBroadcastManager is obtained. unregister removes the receiver and clears its callback, so
 * the next registerCallback starts from scratch.
 */
package com.dortano.multicriteriasdk;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.entity.SnAction;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

/**
 * 设备回调 注册 、注销
 */
class BroadCastmanager {
    private final static String logTag = BroadCastmanager.class.getSimpleName();

    private LocalBroadcastManager localBroadcastManager;
    private SnDeviceReceiver deviceReceiver;
    private Context context;

    public static BroadCastmanager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new BroadCastmanager();
        }
        return SingletonHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    //去注册
    public void registerCallback(SnCallBack snCallBack) {
        // The receiver is built and registered only on the first call after construction or after
        // unregister; later calls only swap the callback on the existing receiver.
        if (deviceReceiver == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            deviceReceiver = new SnDeviceReceiver();
            LogUtils.d("registerReceiver 注册" + "reg ");
            localBroadcastManager.registerReceiver(deviceReceiver, SnAction.getIntentFilter());
        }
        deviceReceiver.setCallBack(snCallBack);
    }


    public void unregister() {
        LogUtils.d(logTag, "finish: ");
        // Both fields are nulled even when nothing was registered, so the next registerCallback
        // always creates and registers a fresh receiver.
        if (localBroadcastManager != null && deviceReceiver != null) {
            localBroadcastManager.unregisterReceiver(deviceReceiver);
            deviceReceiver.clearCallBack();
        }
        localBroadcastManager = null;
        deviceReceiver = null;
    }

    private static class SingletonHolder {
        private static BroadCastmanager instance = null;
    }
}
