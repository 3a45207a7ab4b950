/*
 * Receives TaskFinishLogic's outcome: either a failure code and message, or a token and the result
 * entity.
 */
package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

public interface TaskFinishObserver {
    void onTaskFinishFailed   (int retCode, String msg);
    void onTaskFinishSuccess(String auth, BaseEntity baseEntity);
}
