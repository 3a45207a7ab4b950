/*
 * Requests a health report URL for a report id and broadcasts the outcome to the registered
 * HealthReportDownloadObserver instances. getHealthReport builds a BackForeTask. Its onBack calls
 * ProtocolImpl and stores the entity in the task's result field, and onFore reads that field to
 * choose between a failure and a success broadcast. The two private methods do the broadcasting,
 * one callback per observer.
 */
package com.sydevex.report.observer;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class HealthReportDownloadLogic extends BaseLogic<HealthReportDownloadObserver> {

    public static HealthReportDownloadLogic getInstance() {
        return Singlton.getInstance(HealthReportDownloadLogic.class);
    }

    public void getHealthReport(final String rptId) {
        new BackForeTask(true) {

            // Written by onBack and read by onFore; null means the protocol call produced no
            // entity.
            private HealthReportDownloadEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthReportUrl(rptId);
            }

            @Override
            public void onFore() {
                // No response maps to code -1 with a null message, and a nonzero retcode passes on
                // the server's code and message; only retcode 0 counts as success.
                if (null == result) {
                    onGetReportListFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    onGetReportListFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetReportListSuccess(result);
                }
            }

        };

    }

    private void onGetReportListFail(int retCode, String retMsg) {
        // Observers are copied to an array first, so one that registers or unregisters inside its
        // callback does not disturb this loop.
        Object[] observers = getObservers().toArray();
        for (Object object : observers) {
            HealthReportDownloadObserver observer = (HealthReportDownloadObserver) object;
            observer.onGetHealthReportUrlFail(retCode, retMsg);
        }
    }

    private void onGetReportListSuccess(HealthReportDownloadEntity result) {

        // Same snapshot as the failure path; every observer receives the same result entity.
        Object[] observers = getObservers().toArray();
        for (Object object : observers) {
            HealthReportDownloadObserver observer = (HealthReportDownloadObserver) object;
            observer.onGetHealthReportUrlSuccess(result);
        }
    }
}
