package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CreatePlanResultEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.CreatePlanObserver;

import com.sydevex.baseframework.entity.PlanDataEntity;

/**
 * 提交（创建或保存修改的）计划
 */
public class CreatePlanLogic extends BaseLogic<CreatePlanObserver> {

    /**
     * There is one shared instance, so every registered observer receives the result of every
     * submission, not only its own.
     */
    public static CreatePlanLogic getInstance() {
        return Singlton.getInstance(CreatePlanLogic.class);
    }

    public void onCreatePlan(final PlanDataEntity planData) {
        // Nothing else starts the task, so constructing it sends the request. Each call sends one
        // more.
        new BackForeTask(true) {
            CreatePlanResultEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onCreatePlan(planData);
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null here, so observers must not assume it holds text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The cached token is replaced only on success. Failures leave the previous
                    // token in place.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(CreatePlanResultEntity result) {
        for (CreatePlanObserver observer : getObservers()) {
            // Success reaches observers through the same callback as failure, as code 0. Only the
            // code tells them apart.
            observer.onCreatePlanResult(0, result.getMessage());
        }
    }

    private void fireFail(int retCode, String msg) {
        for (CreatePlanObserver observer : getObservers()) {
            observer.onCreatePlanResult(retCode, msg);
        }
    }
}
