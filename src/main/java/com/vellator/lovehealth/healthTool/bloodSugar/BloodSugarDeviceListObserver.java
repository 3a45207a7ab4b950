/*
 * Receives BloodSugarDeviceListLogic results: the full list response on success, or a code and
 * message on failure.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;

public interface BloodSugarDeviceListObserver {
    public void onGetBloodSugerDeviceListObserverSucc(BloodSugarDeviceListEntity bradAreaEntity);

    public void onGetBloodSugerDeviceListFailed(int retCode, String message);
}
