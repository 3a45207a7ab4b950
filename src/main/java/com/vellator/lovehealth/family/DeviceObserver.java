/*
 * Callbacks that DeviceLogic sends for each device-list request: the parsed list on success, or a
 * code and message on failure.
 */
package com.vellator.lovehealth.family;

import com.sydevex.baseframework.entity.DeviceListEntity;

public interface DeviceObserver {

    /**
     * 获取设备列表成功
     */
    public void onRequestSuccess(DeviceListEntity result);

    /**
     * 获取设备列表失败
     */
    public void onRequestFailed(int retCode, String msg);

}
