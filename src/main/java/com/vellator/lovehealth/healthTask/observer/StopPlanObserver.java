/*
 * Single callback that reports a stop-plan outcome as a status code plus an error message.
 */
package com.vellator.lovehealth.healthTask.observer;

public interface StopPlanObserver {
    void onStopPlanResult(int status, String errMsg);
}
