/*
 * Callback that reports a delete result as an error code plus a description.
 */
package com.vellator.lovehealth.medicalassistant.observer;

public interface DeleteMedicialObserver {
    public void onDeleteMedicialResult(int errorCode, String desc);
}
