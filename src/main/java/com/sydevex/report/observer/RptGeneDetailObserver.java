/*
 * Callback pair for a gene report detail request: success gets the entity, failure a code and
 * message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.RptGeneDetailEntity;

public interface RptGeneDetailObserver {
    void onGetRptGeneDetailSuccess(RptGeneDetailEntity response);

    void onGetRptGeneDetailFail(int retCode, String retMsg);
}
