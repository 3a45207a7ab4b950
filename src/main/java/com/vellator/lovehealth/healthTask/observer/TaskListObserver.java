/*
 * Callback pair: one method receives the task list entity on success, the other a status code and
 * error message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.TaskListEntity;

public interface TaskListObserver {
    void onGetTaskListSucc(TaskListEntity entity);

    void onGetTaskListFail(int status, String errMsg);
}
