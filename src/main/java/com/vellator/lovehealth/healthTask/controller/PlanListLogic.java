package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;

/**
 * 分页读取健康计划列表（推荐的或用过的）
 */
public class PlanListLogic extends BaseLogic<PlanListObserver> {

    public static PlanListLogic getInstance() {
        // There is one shared instance, so observers see every page loaded, whichever plan type or
        // page was requested.
        return Singlton.getInstance(PlanListLogic.class);
    }

    /**
     * 按发布时间倒序，不限任务类型
     */
    public void getPlanList(final int planType, final int pageNo, final int pageSize) {
        // Constructing the task sends the request. Each page needs its own call.
        new BackForeTask(true) {
            PlanListEntity result = null;

            @Override
            public void onBack() {
                // 参数依次为每页条数、页码、是否倒序、计划类型、任务类型
                result = ProtocolImpl.getInstance().getTaskList(pageSize, pageNo, true, planType, 0);
            }

            @Override
            public void onFore() {
                // No response is reported as -1 with a null message.
                if (result == null) {
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is refreshed only on success. Failures keep the cached one.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    for (PlanListObserver observer : getObservers()) {
                        observer.onGetTaskSucc(result);
                    }
                }
            }
        };
    }

    private void fireFail(int retCode, String msg) {
        for (PlanListObserver observer : getObservers()) {
            observer.onGetTaskFail(retCode, msg);
        }
    }
}
