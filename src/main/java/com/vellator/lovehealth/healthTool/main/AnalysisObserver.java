/*
 * Callback that receives either a failure code with a message or a successful record analysis
 * entity.
 */
package com.vellator.lovehealth.healthTool.main;

import com.sydevex.baseframework.entity.RecordAnalysisEntity;

public interface AnalysisObserver {
    void onFailed(int retCode, String msg);

    void onSuccess(RecordAnalysisEntity entity);
}
