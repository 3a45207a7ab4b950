/*
 * Five callbacks: success with a hospital ID, a plain failure, and three for the same-code case,
 * two of them delivering a UserAuthEntity and one an error code and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.UserAuthEntity;

/**
 * 获取授权码请求回调观察者
 *
 */
public interface GetAuthCodeObserver {
    void onGetAuthCodeSucc(String hospitalID);
    void onGetAuthCodeFail(int errorCode, String cause);

    void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity);
    void onGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity);
    void onGetAuthCodeIsSameFail(int errorCode, String cause);
}
