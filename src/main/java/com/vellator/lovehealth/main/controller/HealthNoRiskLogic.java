/*
 * Requests one HealthNoRiskEntity from ProtocolImpl and passes the outcome to every observer as
 * onSucc or onFail. getEntity fills the task's result field in onBack, and onFore checks it. A
 * missing response gives -1 with the network-error string, a nonzero retcode gives that code and
 * message, and otherwise the token is stored and the entity delivered.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.HealthNoRiskObserver;

public class HealthNoRiskLogic extends BaseLogic<HealthNoRiskObserver> {
    /**
     * 获取控制器的实例。
     * @return {@link HealthNoRiskLogic}
     */
    public static HealthNoRiskLogic getInstance() {
        return Singlton.getInstance(HealthNoRiskLogic.class);
    }

    /**
     * 请求数据
     */
    public void getEntity() {
        new BackForeTask(true) {
            HealthNoRiskEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getEntity();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Unlike the health card and relation requests, the token is stored with
                        // no login check, and success is reported with no check on the entity's
                        // data.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    private void fireRequestFail(int respCode, String msg) {
        for (HealthNoRiskObserver lgc : getObservers()) {
            lgc.onFail(respCode, msg);
        }
    }

    private void fireRequestSucc(HealthNoRiskEntity result) {
        for (HealthNoRiskObserver lgc : getObservers()) {
            lgc.onSucc(result);
        }
    }

}
