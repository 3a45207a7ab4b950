/*
 * Success and failure callbacks, the success carrying a BaseEntity and the failure an error code
 * and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface UserFeekbackObserver {
    void onGetUserFeekbackSucc(BaseEntity baseEntity);
    void onGetUserFeekbackFail(int errorCode, String cause);
}
