/*
 * Success and failure callbacks, the success carrying a MsgDetailEntity and the failure an error
 * code and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MsgDetailEntity;

public interface MyMSGDetailObserver {
    void onGetMyMSGDetailSucc(MsgDetailEntity msgDetailEntity);
    void onGetMyMSGDetailFail(int errorCode, String cause);
}
