package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.TaskListObserver;

/**
 * 读取用户的健康计划（任务）列表
 */
public class TaskListLogic extends BaseLogic<TaskListObserver> {

    public static TaskListLogic getInstance() {
        // There is one shared instance, so every registered observer receives each loaded list.
        return Singlton.getInstance(TaskListLogic.class);
    }

    public void getTaskList() {
        // Constructing the task sends the request. Each call reloads.
        new BackForeTask(true) {
            TaskListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTaskList();
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null on this path, so observers must accept a missing text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is replaced only after a successful answer.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(TaskListEntity result) {
        for (TaskListObserver observer : getObservers()) {
            observer.onGetTaskListSucc(result);
        }
    }

    private void fireFail(int retCode, String msg) {
        for (TaskListObserver observer : getObservers()) {
            observer.onGetTaskListFail(retCode, msg);
        }
    }
}
