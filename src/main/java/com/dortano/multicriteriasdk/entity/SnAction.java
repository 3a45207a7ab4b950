package com.dortano.multicriteriasdk.entity;

import android.content.IntentFilter;

/**
 * SDK 本地广播的动作
 */
public class SnAction {
    public static final String DEVICE_CONNECT_STATUS = "sn_action_device_connect_status";
    public static final String DEVICE_DATA = "sn_action_device_data";
    public static final String DEVICE_DETECTION_STATUS = "sn_action_device_detection_status";

    /**
     * Builds a new filter on each call that matches all three actions, so one receiver can get
     * every SDK broadcast.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DEVICE_CONNECT_STATUS);
        filter.addAction(DEVICE_DATA);
        filter.addAction(DEVICE_DETECTION_STATUS);
        return filter;
    }
}
