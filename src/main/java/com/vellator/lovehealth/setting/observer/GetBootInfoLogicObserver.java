/*
 * Success and failure callbacks, the success carrying a BootEntity and the failure an error code
 * and text.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.BootEntity;

public interface GetBootInfoLogicObserver {
    void onGetBootInfoSuccess(BootEntity bootEntity);
    void onGetBootInfoFailed(int errorCode, String throwable);
}
