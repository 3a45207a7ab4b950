/*
 * Callbacks for loading the organization list, plus changeCitySuccess, which takes the newly
 * chosen city name.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.FindHmoEntity;

public interface FindHmoObserver {
    void getHmoListSuccess(FindHmoEntity findHmoEntity);//获取医疗机构列表成功

    void getHmoListFail(int code, String message);//获取医疗机构列表失败

    void changeCitySuccess(String cityName);

}
