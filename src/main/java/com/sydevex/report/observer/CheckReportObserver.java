/*
 * Callback pair for a check report request: success gets the entity, failure a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.CheckReportEntity;

public interface CheckReportObserver {
    void onGetCheckReportSucc(CheckReportEntity result);
    void onGetCheckReportFail(int retcode, String message);
}
