/*
 * Callback pair for a finish-course request: a BaseEntity on success, a code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface FinishCourseObserver {
    void onFinishCourseObserverSucc(BaseEntity info);
    void onFinishCourseObserverFailed(int code, String message);
}
