package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.ExecPlanObserver;

import java.util.ArrayList;

/**
 * 执行按报告定制的计划
 */
public class ExecPlanLogic extends BaseLogic<ExecPlanObserver> {

    public static ExecPlanLogic getInstance() {
        // There is one shared instance, so every observer hears the outcome of every execution
        // request.
        return Singlton.getInstance(ExecPlanLogic.class);
    }

    public void execPlan(final String rptId, final int type, final int childType, final ArrayList<String> planIds) {
        // Constructing the task sends the request. Two calls send the plan ids twice.
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().execPlan(rptId, type, childType, planIds);
            }

            @Override
            public void onFore() {
                // 没有应答记为 -1
                if (result == null) {
                    // The message is null here, so observers must not expect text.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is updated only when the answer reports success.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireSucc(BaseEntity result) {
        for (ExecPlanObserver observer : getObservers()) {
            // Success uses the same callback as failure, with code 0 and the server's message.
            observer.onExecPlanResult(0, result.getMessage());
        }
    }

    private void fireFail(int retCode, String msg) {
        for (ExecPlanObserver observer : getObservers()) {
            observer.onExecPlanResult(retCode, msg);
        }
    }
}
