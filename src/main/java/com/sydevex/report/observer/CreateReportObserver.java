/*
 * Callback pair for creating a report: success gets the entity, failure a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.CreateReportEntity;

public interface CreateReportObserver {

    void onCreateReportSuccess(CreateReportEntity result);

    void onCreateReportFail(int retCode, String retMsg);

}
