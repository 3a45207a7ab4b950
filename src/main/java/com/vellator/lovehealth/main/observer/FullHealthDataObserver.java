/*
 * Receives the size and download path of a health data file, or an error.
 */
package com.vellator.lovehealth.main.observer;

public interface FullHealthDataObserver {

    /**
     * 成功
     * @param fileSize
     */
    void onGetFullHealthDataFileSuccess(long fileSize,String downLoadPath);

    void onGetFullHealthDataFileFailure(int errorCode, String errormsg);
}
