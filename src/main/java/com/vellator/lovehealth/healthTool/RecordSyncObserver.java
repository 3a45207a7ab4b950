/*
 * Callbacks that RecordSyncLogic fires with a sync's success or failure.
 */
package com.vellator.lovehealth.healthTool;

public interface RecordSyncObserver {
    // 请求成功
    void onSyncSuccess(String times, String message);

    // 请求失败
    void onSyncFailed(int resultCode, String message);

}
