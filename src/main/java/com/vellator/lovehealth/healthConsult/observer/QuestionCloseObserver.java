/*
 * Generic result pair: onSuccess receives a BaseEntity, onFailed a return code and message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface QuestionCloseObserver {
    void onSuccess(BaseEntity entity);

    void onFailed(int retCode, String retMsg);
}
