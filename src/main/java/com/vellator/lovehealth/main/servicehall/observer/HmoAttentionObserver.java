/*
 * Callbacks for following a service, carrying the base entity on success or an error code and
 * message.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface HmoAttentionObserver {
    void onHmoAttentionSucc(BaseEntity baseEntity); //关注服务成功

    void onHmoAttentionFailed(int errorCode, String errorMessage); //关注服务失败
}
