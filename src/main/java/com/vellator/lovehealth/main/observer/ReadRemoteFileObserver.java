/*
 * Receives a remote file's content as a string, or only an error code.
 */
package com.vellator.lovehealth.main.observer;

public interface ReadRemoteFileObserver {
    /**
     * 成功
     * @param context
     */
    void onReadRemoteFileSuccess(String context);

    void onReadRemoteFileFailure(int errorCode);
}
