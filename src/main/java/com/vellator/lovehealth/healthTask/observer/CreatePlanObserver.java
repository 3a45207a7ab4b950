/*
 * Single callback that reports a plan-creation outcome as a status code plus an error message.
 */
package com.vellator.lovehealth.healthTask.observer;

public interface CreatePlanObserver {
    void onCreatePlanResult(int status, String errMsg);
}
