/*
 * Callbacks returning an hmoID string on success, or an error code and cause on failure.
 */
package com.vellator.lovehealth.setting.observer;

public interface GetHmoByCodeObserver {

    void onGetHmoIdByCodeSucc(String hmoID);
    void onGetHmoIdByCodeFail(int errorCode, String cause);

}
