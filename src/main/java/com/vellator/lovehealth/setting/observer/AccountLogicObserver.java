/*
 * Callbacks reporting success with the current name and phone, or failure with a code and text.
 */
package com.vellator.lovehealth.setting.observer;

public interface AccountLogicObserver {
    void onChangePswSuccess(String currentName, String currentPhone);
    void onChangePswFailed(int errorCode, String throwable);
}
