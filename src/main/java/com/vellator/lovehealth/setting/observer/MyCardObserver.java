/*
 * Success and failure callbacks, the success carrying a MyHealthCardEntity and the failure an
 * error code and text.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MyHealthCardEntity;

public interface MyCardObserver {
    void onMyCardSuccess(MyHealthCardEntity myHealthCardEntity);
    void onMyCardFailed(int errorCode, String throwable);
}
