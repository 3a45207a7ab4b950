/*
 * Receives a child check report entity, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.CheckReportEntity;

public interface CheckChildReportObserver {

    void onGetCheckChildReportSucc(CheckReportEntity result);

    void onGetCheckChildReportFail(int errorCode, String errorMsg);
}
