/*
 * Receives DeviceMeasureLogic outcomes: the parsed entity on success, or a code and message on
 * failure.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import com.sydevex.baseframework.entity.DeviceMeasureEntity;

public interface DeviceMeasureObserver {
    public void onDeviceBinded(DeviceMeasureEntity result);

    public void onDeviceNotBind(int code, String message);
}
