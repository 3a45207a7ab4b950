/*
 * Callbacks from HealthToolsSortLogic: the sort response entity, or an error code and message.
 */
package com.vellator.lovehealth.main.myapps;

import com.sydevex.baseframework.entity.HealthToolsSortEntity;

public interface HealthToolsSortObserver {
    void onHealthToolsSortSuccess(HealthToolsSortEntity result);

    void onHealthToolsSortFailed(int errorCode, String errorMsg);

}
