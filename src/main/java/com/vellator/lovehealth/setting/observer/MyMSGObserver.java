/*
 * Success and failure callbacks, the success carrying a MsgEntity and the failure an error code
 * and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MsgEntity;

public interface MyMSGObserver {
    void onGetMyMSGSucc(MsgEntity msgEntity);
    void onGetMyMSGFail(int errorCode, String cause);
}
