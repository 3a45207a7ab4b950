/*
 * Single callback that receives a string when a save click is reported.
 */
package com.vellator.lovehealth.healthTool.memo;

/**
 * 自定义监听接口
 */
public interface HealthDataNotesSaveObserver {
    void onBtnSaveClick(String data);
}
