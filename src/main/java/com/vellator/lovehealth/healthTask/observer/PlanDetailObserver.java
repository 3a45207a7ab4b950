/*
 * Callback pair: one method receives the plan detail entity on success, the other a status code
 * and error message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanDetailEntity;

public interface PlanDetailObserver {
    void onGetPlanDetailSucc(PlanDetailEntity entity);

    void onGetPlanDetailFail(int status, String errMsg);
}
