package com.vellator.lovehealth.integralstore;

/**
 * Receives login results broadcast by LoginBroadCastLogic.
 */
public interface LoginBroadCastObserver {

    /**
     * 登陆成功
     * @param userId 用户id
     * @param  nickname 用户昵称
     */
    public void onLoginSuccess(String userId, String nickname);

    /**
     * 取消或登陆失败
     */
    public void onLoginFail();
}
