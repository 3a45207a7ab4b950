/*
 * Callback pair for a report detail request: success gets the entity, failure a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.ReportDetailEntity;

public interface ExaminationReportDetailObserver {

    void onSuccess(ReportDetailEntity result);

    void onFailed(int retCode, String retMsg);

}
