/*
 * Single callback that reports a plan-execution outcome as a status code plus an error message.
 */
package com.vellator.lovehealth.healthTask.observer;

public interface ExecPlanObserver {
    void onExecPlanResult(int status, String errMsg);
}
