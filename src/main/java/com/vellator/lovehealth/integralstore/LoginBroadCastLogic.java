/*
 * Process-wide relay for login results. Whoever finishes a login calls onLoginSuccess or
 * onLoginFail, and each observer returned by getObservers receives the call in turn.
 */
package com.vellator.lovehealth.integralstore;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

public class LoginBroadCastLogic extends BaseLogic<LoginBroadCastObserver> {

    /**
     * Opaque string that callers hold through the getter and setter; nothing in this class reads
     * it.
     */
    private String methodIdentify;

    public static LoginBroadCastLogic getInstance(){
        return Singlton.getInstance(LoginBroadCastLogic.class);
    }

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    public void onLoginSuccess(String userId, String nickName) {
        for(LoginBroadCastObserver observer : getObservers()){
            observer.onLoginSuccess(userId, nickName);
        }
    }

    public void onLoginFail(){
        for(LoginBroadCastObserver observer : getObservers()){
            observer.onLoginFail();
        }
    }
}
