/*
 * Callbacks from HealthToolsListLogic: the fetched list entity, or an error code and message.
 */
package com.vellator.lovehealth.main.myapps;

import com.sydevex.baseframework.entity.HealthToolsListEntity;

public interface HealthToolsListObserver {
    void onGetHealthToolsListSuccess(HealthToolsListEntity result);

    void onGetHealthToolsListFailed(int errorCode, String errorMsg);
}
