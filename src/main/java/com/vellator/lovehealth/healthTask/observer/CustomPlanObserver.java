/*
 * Callback pair: one method receives the loaded custom plan entity, the other a status code and
 * error message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.CustomePlanEntity;

public interface CustomPlanObserver {
    void onGetCustomListSucc(CustomePlanEntity entity);

    void onGetCustomListFail(int status, String errMsg);
}
