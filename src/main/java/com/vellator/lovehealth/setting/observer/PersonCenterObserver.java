/*
 * Callbacks for success with a version string, failure with a code and message, and a recovery
 * signal that takes no arguments.
 */
package com.vellator.lovehealth.setting.observer;

public interface PersonCenterObserver {
    void onGetPersonCenterSucc(String lastedVersion);
    void onGetPersonCenterFail(int errorCode, String errorMessage);
    //页面初始化是恢复加载页面信息
    void onRecoverySucc();
}
