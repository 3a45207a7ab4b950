/*
 * Relays logout results to every registered LogoutBroadCastObserver and does no network work
 * itself. Callers invoke onLogoutSuccess or onLogoutFail, and each observer is called in turn.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.setting.observer.LogoutBroadCastObserver;

/**
  *
  * 退出分发
  */
public class LogoutBroadCastLogic extends BaseLogic<LogoutBroadCastObserver> {
    /**
     * A plain string slot that callers set and read; nothing in this class uses it.
     */
    private String methodIdentify;

    public static LogoutBroadCastLogic getInstance(){
        return Singlton.getInstance(LogoutBroadCastLogic.class);
    }

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    public void onLogoutSuccess(String obj) {

        for (LogoutBroadCastObserver ob : getObservers())  {
            ob.onLogoutSuccess(obj);
        }
    }

    public void onLogoutFail() {
        for (LogoutBroadCastObserver ob : getObservers())  {
            ob.onLogoutFail();
        }
    }
}
