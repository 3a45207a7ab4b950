/*
 * Success and failure callbacks, the success delivering a StepDataSourceEntity and the failure an
 * error code and text, so implementers handle both paths.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.StepDataSourceEntity;

public interface StepDataSourceObserver {
    void onGetStepDataSourceSuccess(StepDataSourceEntity stepDataSourceEntity);
    void onGetStepDataSourceFailed(int errorCode, String throwable);
}
