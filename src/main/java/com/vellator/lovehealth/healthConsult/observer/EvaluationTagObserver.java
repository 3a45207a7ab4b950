/*
 * Callback pair that delivers an EvaluationTagEntity on success, or an integer code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.EvaluationTagEntity;

public interface EvaluationTagObserver {
    void onGetTagObserverSucc(EvaluationTagEntity info);
    void onGetTagObserverFailed(int code, String message);
}
