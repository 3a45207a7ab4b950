/*
 * Callback that reports an add result as an error code plus a description.
 */
package com.vellator.lovehealth.medicalassistant.observer;

public interface AddMedicialObserver {
    public void onAddMedicialResult(int errorCode, String desc);
}
