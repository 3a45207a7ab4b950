/*
 * Callbacks for TodayTaskLogic results; a success returns the id given to getData.
 */
package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

public interface TodayTaskObserver {

    void onGetTodayTaskSuccess(String token, BaseEntity result,int id);

    void onGetTodayTaskFail(int result, String failreason);
}
