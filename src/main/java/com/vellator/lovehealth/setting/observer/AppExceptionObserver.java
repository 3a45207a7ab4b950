/*
 * Upload outcome callbacks: success with a cause and unique ID, failure with a code and cause.
 */
package com.vellator.lovehealth.setting.observer;

public interface AppExceptionObserver {
    void upLoadSuccess(String cause, String uniqueID);
    void upLoadFailed(int exceptionCode, String cause);
}
