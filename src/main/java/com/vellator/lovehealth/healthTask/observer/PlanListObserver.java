/*
 * Callback pair: one method receives the plan list entity, the other a failure status and message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanListEntity;

public interface PlanListObserver {
    void onGetTaskSucc(PlanListEntity entity);

    void onGetTaskFail(int status, String errMsg);
}
