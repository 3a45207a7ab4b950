/*
 * Fetches gene-test report details for a report id, type and child type on a BackForeTask and
 * relays the result to every registered RptGeneDetailObserver. onBack stores the protocol response
 * in a field that onFore reads to choose between failure and success.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RptGeneDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.RptGeneDetailObserver;

/**
 * 基因检测项目详情
 *
 */
public class RptGeneDetailsLogic extends BaseLogic<RptGeneDetailObserver>{

    public static RptGeneDetailsLogic getInstance() {
        return Singlton.getInstance(RptGeneDetailsLogic.class);
    }

    /**
     * 在后台获取基因检测详情，成功后用返回的token更新userCache
     */
    public void getHealthReport(final String rptId, final int type, final int childType) {
        new BackForeTask(true) {

            RptGeneDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getRptGeneDetails(rptId,type,childType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A missing response passes code -1 with a null message, not the timeout text,
                    // so observers must cope with a null string here.
                    onGetRptGeneDetailFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    onGetRptGeneDetailFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is written on every success with no login check, and before
                    // observers are notified.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    onGetRptGeneDetailSuccess(result);
                }
            }
        };
    }

    private void onGetRptGeneDetailFail(int retcode, String retmsg) {
        for (RptGeneDetailObserver observer : getObservers()) {
            observer.onGetRptGeneDetailFail(retcode, retmsg);
        }
    }

    private void onGetRptGeneDetailSuccess(RptGeneDetailEntity result) {
        for (RptGeneDetailObserver observer : getObservers()) {
            observer.onGetRptGeneDetailSuccess(result);
        }
    }


}
