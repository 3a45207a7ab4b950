/*
 * Success delivers a SotaEntity, failure an integer code and message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.SotaEntity;

/**
 * 健康管家消息中心的消息接口回调
 */
public interface SotaObserver {
    void onGetMessageSucc(SotaEntity info);

    void onGetMessageFailed(int code, String message);
}
