/*
 * Callback pair: one method receives the plan type entity on success, the other a status code and
 * error message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanTypeEntity;

public interface TaskTypeObserver {
    void onGetTaskTypeSucc(PlanTypeEntity entity);

    void onGetTaskTypeFail(int status, String errMsg);
}
