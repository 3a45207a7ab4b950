/*
 * Fetches one picture report's detail off the main thread and reports the outcome to every
 * registered observer. getPictureReportDetail builds a BackForeTask whose onBack stores the
 * protocol response in a field, and onFore then reads that field, so the two phases communicate
 * only through it. onFore sorts the response into exactly one of three outcomes and hands it to
 * one of two private fan-out methods.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.PictureReportDetailObserver;

/**
 * 图片报告的控制类，提供了从网络获取数据的方法
 */
public class PictureReportDetailLogic extends BaseLogic<PictureReportDetailObserver> {

    /**
     * Returns the instance held by Singlton, so observers registered on it are shared by every
     * caller of getInstance.
     */
    public static PictureReportDetailLogic getInstance() {
        return Singlton.getInstance(PictureReportDetailLogic.class);
    }

    /**
     * 在后台获取图片报告详情，完成后在前台通知观察者
     */
    public void getPictureReportDetail(final int reportid) {
        new BackForeTask(true) {

            // Written by onBack and read by onFore; it stays null if the protocol call returns
            // nothing.
            PictureReportDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPictureReportDetail(reportid);
            }

            @Override
            public void onFore() {
                // A null response yields code -1 with the localized network-timeout text, a
                // nonzero retcode passes the server's own code and message, and only retcode 0
                // reaches the success path.
                if (result == null) {
                    getPictureReportDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    getPictureReportDetailFail(result.getRetcode(), result.getMessage());
                } else {
                    getPictureReportDetailSuccess(result);
                }
            }
        };
    }

    private void getPictureReportDetailSuccess(PictureReportDetailEntity result) {
        for (PictureReportDetailObserver observer : getObservers()) {
            observer.onGetReportSuccess(result);
        }
    }

    private void getPictureReportDetailFail(int retcode, String retmsg) {
        for (PictureReportDetailObserver observer : getObservers()) {
            observer.onGetReportFail(retcode, retmsg);
        }
    }

}
