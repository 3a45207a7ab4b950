/*
 * Requests one page of health cards, filtered by state, through ProtocolImpl and tells each
 * HealthCardListObserver whether it succeeded or failed. getHealthCardList puts the response into
 * the task's result field in onBack, and onFore then chooses the failure or success path from it.
 * All observers registered on an instance receive every page response, whichever caller asked for
 * it.
 */
package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.HealthCardListObserver;

public class HealthCardListLogic extends BaseLogic<HealthCardListObserver> {

    public static HealthCardListLogic getInstance() {
        return Singlton.getInstance(HealthCardListLogic.class);
    }

    /**
     * 健康卡列表
     */
    public void getHealthCardList(final int pageNum, final int state) {
        new BackForeTask(true) {
            HealthCardListEntity result = null;

            @Override
            public void onBack() {
                // pageNum and state go to the server unchanged; there is no range check here, so
                // invalid values are left for the server to reject.
                result = ProtocolImpl.getInstance().getHealthCardList(pageNum, state);
            }

            @Override
            public void onFore() {
                // A missing response is reported as -1 with the network-timeout string.
                if (result == null) {
                    //运行到这里，可能是服务器连接失败或者服务器返回数据格式错误，需要提示用户
                    onGetHealthCardListFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                } else {
                    // Only retcode 0 is success; for example, retcode 1 with message "x" reaches
                    // observers as onGetHealthCardListFail(1, "x").
                    if (result.getRetcode() != 0) {
                        onGetHealthCardListFail(result.getRetcode(),result.getMessage());
                    } else {
                        onGetHealthCardListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 获取HealthCardList失败处理
     */
    private void onGetHealthCardListFail(int errCode, String errMsg) {
        // The loop runs over a copy of the observer list, so callbacks can register or unregister
        // observers safely.
        for (HealthCardListObserver o : getObservers()) {
            o.onGetHealthCardListFail(errCode, errMsg);
        }
    }

    /**
     * 获取HealthCardList成功处理
     */
    private void onGetHealthCardListSucc(HealthCardListEntity result) {
        for (HealthCardListObserver o : getObservers()) {
            o.onGetHealthCardListSucc(result);
        }
    }
}
