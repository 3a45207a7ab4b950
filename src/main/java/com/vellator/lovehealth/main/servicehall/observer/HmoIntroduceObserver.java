/*
 * Callbacks for signing up with a service, both success and failure, plus onGotoServiceHall, which
 * takes no data.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface HmoIntroduceObserver {
    void onHmoSignSucc(BaseEntity baseEntity); //注册成功

    void onHmoSignFailed(int errorCode, String errorMessage); //注册失败

    void onGotoServiceHall();
}
