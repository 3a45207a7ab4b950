/*
 * Callback pair for a report list request: success gets the list entity, failure a code and
 * message, each with an extra int.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.ReportListEntity;

public interface ExaminationPictureObserver {

    void onGetReportListSuccess(ReportListEntity result, int loadStatus);

    void onGetReportListFail(int retCode, String retMsg, int isLoadMore);

}
