/*
 * Receives a clock's new state and cancel string, or an error.
 */
package com.vellator.lovehealth.main.observer;

public interface ChangeClockObserver {
    void OnChangeClockSuccess(int clockState, String clockCancel);
    void OnChangeClockFail(int errorCode, String errorMsg);
}
