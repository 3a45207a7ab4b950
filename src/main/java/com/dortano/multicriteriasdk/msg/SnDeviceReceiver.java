package com.dortano.multicriteriasdk.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dortano.multicriteriasdk.HttpUtils;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

/**
 * Relays the SDK's local broadcasts to the registered SnCallBack. Nothing is delivered until
 * authorisation succeeds.
 */
public class SnDeviceReceiver extends BroadcastReceiver {

    private static final String TAG = "SnDeviceReceiver";

    private SnCallBack callBack;

    public void setCallBack(SnCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearCallBack() {
        this.callBack = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Checked before anything else, so events that arrive without valid authorisation are
        // dropped, not queued.
        if (!AuthUtils.isAuthValid()) {
            Log.d(TAG, "未通过鉴权，无法获取连接数据");
            return;
        }

        LogUtils.d(TAG, "onReceive: " + action);

        if (callBack == null) {
            LogUtils.d(TAG, "no snCallBask impl");
            return;
        }
        // Every action carries the device under "device_type". Intents without it are ignored.
        SNDevice device = intent.getParcelableExtra("device_type");
        if (device == null) {
            return;
        }

        if ("sn_action_device_connect_status".equals(action)) {
            LogUtils.d(TAG, "onReceive: " + "snDevice=" + device.toString());
            BoothDeviceConnectState state = intent.getParcelableExtra("device_status");
            callBack.onDeviceStateChange(device, state);
            // Caches the latest state by MAC only after the callback has run, so the callback
            // still sees the previous cached state.
            MulticriteriaSDKManager.stateHashMap.put(device.getMac(),state);
        } else if ("sn_action_device_data".equals(action)) {
            LogUtils.d(TAG, "onReceive: " + "snDevice=" + device.toString());
            DeviceDetectionData data = intent.getParcelableExtra("device_data");
            // Uploads the result before notifying the callback, even when data is null.
            HttpUtils.uploadResult(device,data);
            callBack.onDataComing(device, data);
        } else if ("sn_action_device_detection_status".equals(action)) {
            DeviceDetectionState state = intent.getParcelableExtra("device_detection_status");
            callBack.onDetectionStateChange(device, state);
        }
    }

    /**
     * Unlike the two senders below, this one has no null check, so a null device produces an
     * intent that onReceive discards.
     */
    public static void sendDeviceData(Context context, SNDevice device, DeviceDetectionData data) {
        Intent intent = new Intent("sn_action_device_data");
        intent.putExtra("device_type", device);
        intent.putExtra("device_data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendConnectState(Context context, SNDevice device, BoothDeviceConnectState state) {
        if (device == null) {
            return;
        }
        Intent intent = new Intent("sn_action_device_connect_status");
        intent.putExtra("device_type", device);
        intent.putExtra("device_status", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDetectionState(Context context, SNDevice device, DeviceDetectionState state) {
        if (device == null) {
            return;
        }
        Intent intent = new Intent("sn_action_device_detection_status");
        intent.putExtra("device_type", device);
        intent.putExtra("device_detection_status", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
