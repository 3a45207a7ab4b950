/*
 * Callback that reports a modify result as an error code plus a description.
 */
package com.vellator.lovehealth.medicalassistant.observer;

public interface ModifyMedicialObserver {
    public void onModifyMedicialResult(int errorCode, String desc);
}
