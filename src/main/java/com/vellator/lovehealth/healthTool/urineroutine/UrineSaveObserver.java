package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * 存储上传结果的回调
 */
public interface UrineSaveObserver {

    /**
     * 返回存储结果
     */
    void onSaveResult(int result);
}
