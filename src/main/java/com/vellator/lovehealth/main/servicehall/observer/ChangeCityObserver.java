/*
 * Callbacks that report the city list request, carrying the entity on success or a code and
 * message on failure.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.ChangeCityEntity;

public interface ChangeCityObserver {
    void getCityListSuccess(ChangeCityEntity changeCityEntity);//获取就医服务开通城市列表成功

    void getCityListFail(int code, String message);//获取就医服务开通城市列表失败
}
