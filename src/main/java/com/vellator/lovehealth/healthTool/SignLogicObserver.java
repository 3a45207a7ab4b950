/*
 * Callbacks reporting success with last time and tip, or failure.
 */
package com.vellator.lovehealth.healthTool;

public interface SignLogicObserver {
    // 请求成功
    void onSuccess(String lastTime, String tip);

    // 请求失败
    void onFailed(int resultCode, String message);

}
