/*
 * Callback pair for a picture report detail request: success gets the entity, failure a code and
 * message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PictureReportDetailEntity;

public interface PictureReportDetailObserver {

    void onGetReportSuccess(PictureReportDetailEntity result);

    void onGetReportFail(int retCode, String retMsg);

}
