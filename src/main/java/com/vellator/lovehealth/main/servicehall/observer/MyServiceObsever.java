/*
 * Callbacks for loading the user's services, carrying the entity on success or a code and message.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.MyServiceEntity;

public interface MyServiceObsever {
    void onGetMyServiceSuccess(MyServiceEntity myServiceEntity);//获取我的服务成功

    void onGetMyServiceFail(int code, String message);//获取我的服务失败
}
