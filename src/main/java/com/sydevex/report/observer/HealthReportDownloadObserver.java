/*
 * Receives what HealthReportDownloadLogic broadcasts: the URL entity, or a code and message (-1
 * and null when there is no response).
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.HealthReportDownloadEntity;

public interface HealthReportDownloadObserver {

    void onGetHealthReportUrlSuccess(HealthReportDownloadEntity result);

    void onGetHealthReportUrlFail(int retCode, String retMsg);

}
