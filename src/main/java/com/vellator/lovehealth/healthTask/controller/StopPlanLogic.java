package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;

/**
 * 停止一个计划
 */
public class StopPlanLogic extends BaseLogic<StopPlanObserver> {

    public static StopPlanLogic getInstance() {
        // There is one shared instance, so every observer is told of every stop, whichever plan it
        // was.
        return Singlton.getInstance(StopPlanLogic.class);
    }

    public void onStopPlan(final String planId) {
        // Constructing the task sends the request. Calling twice sends two stops.
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onStopPlan(planId);
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null here, so observers must not rely on text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The cached token changes only on success.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(BaseEntity result) {
        for (StopPlanObserver observer : getObservers()) {
            // Success arrives through the same callback as failure, as code 0.
            observer.onStopPlanResult(0, result.getMessage());
        }
    }

    private void fireFail(int retCode, String msg) {
        for (StopPlanObserver observer : getObservers()) {
            observer.onStopPlanResult(retCode, msg);
        }
    }
}
