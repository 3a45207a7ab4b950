/*
 * Receives either a failure code and message, or a token and entity, from FoodFragmentLogic.
 */
package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

public interface FoodFragmentObserver {
    void onFailed(int retCode, String msg);
    void onSuccess(String auth, BaseEntity baseEntity);
}
