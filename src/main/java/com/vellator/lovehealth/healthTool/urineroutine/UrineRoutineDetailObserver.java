/*
 * Callbacks that receive a fetched urine detail record, or its error code and message.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

public interface UrineRoutineDetailObserver {

    void onGetDetailSuccess(UrineRoutineDetailEntity urineRoutineDetailEntity);

    void onGetDetailFail(int error_code, final String error_messag);
}
