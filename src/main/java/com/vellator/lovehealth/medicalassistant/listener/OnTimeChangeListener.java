package com.vellator.lovehealth.medicalassistant.listener;

/**
* 描述: 时间修改监听器
 */
public interface OnTimeChangeListener {
    /**
     * 当时间改变时回调
     */
    void onTimeChange();
}
