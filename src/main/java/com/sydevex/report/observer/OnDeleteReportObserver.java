/*
 * Callback pair for deleting a report: failure gets a code and message, success the entity.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface OnDeleteReportObserver {
    void onDeleteFailed(int retCode, String retMsg);

    void onDeleteSuccess(BaseEntity response);
}
