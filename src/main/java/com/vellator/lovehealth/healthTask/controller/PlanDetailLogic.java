package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;

/**
 * 读取一个计划的详情
 */
public class PlanDetailLogic extends BaseLogic<PlanDetailObserver> {

    public static PlanDetailLogic getInstance() {
        // There is one shared instance, so each observer receives every detail result, not just
        // the plan it asked for.
        return Singlton.getInstance(PlanDetailLogic.class);
    }

    public void getPlanDetail(final String planId, final int createType) {
        // Constructing the task sends the request. Each call issues a new one.
        new BackForeTask(true) {
            PlanDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPlanDetail(planId, createType);
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null on this path, so observers must handle a missing text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is replaced only on success. On failure the cached one remains.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(PlanDetailEntity result) {
        for (PlanDetailObserver observer : getObservers()) {
            observer.onGetPlanDetailSucc(result);
        }
    }

    private void fireFail(int retCode, String msg) {
        for (PlanDetailObserver observer : getObservers()) {
            observer.onGetPlanDetailFail(retCode, msg);
        }
    }
}
