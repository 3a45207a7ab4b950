/*
 * Three outcomes: success with a RegistEntity, failure with a code and text, and a separate cancel
 * callback that takes no arguments.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.RegistEntity;

public interface RegistLogicObserver {
    void onRegistSuccess(RegistEntity registInfo);
    void onRegistFailed(int errorCode, String throwable);
    void onRegistCancel();
}
