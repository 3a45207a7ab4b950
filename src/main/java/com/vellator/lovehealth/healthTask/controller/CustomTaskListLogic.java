package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.CustomPlanObserver;

/**
 * 读取按报告定制的计划预览
 */
public class CustomTaskListLogic extends BaseLogic<CustomPlanObserver> {

    public static CustomTaskListLogic getInstance() {
        // There is one shared instance, so all observers receive results for every report
        // requested, whichever screen asked.
        return Singlton.getInstance(CustomTaskListLogic.class);
    }

    public void getCustomTaskList(final String rptId, final int type, final int childType) {
        // Constructing the task sends the request. Repeated calls each send their own.
        new BackForeTask(true) {
            CustomePlanEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getCustomTaskList(rptId, type, childType);
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null on this path, so observers must cope with a missing
                    // text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is refreshed only on a successful answer. Failures keep the cached
                    // one.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(CustomePlanEntity result) {
        for (CustomPlanObserver observer : getObservers()) {
            // The whole response is passed on, not only a code and message.
            observer.onGetCustomListSucc(result);
        }
    }

    private void fireFail(int retCode, String msg) {
        for (CustomPlanObserver observer : getObservers()) {
            observer.onGetCustomListFail(retCode, msg);
        }
    }
}
