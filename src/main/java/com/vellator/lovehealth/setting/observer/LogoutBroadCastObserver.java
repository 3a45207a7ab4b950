/*
 * Logout outcome callbacks: success passes a cause string, failure takes no arguments.
 */
package com.vellator.lovehealth.setting.observer;

public interface LogoutBroadCastObserver {
    void onLogoutSuccess(String cause);
    void onLogoutFail();
}
