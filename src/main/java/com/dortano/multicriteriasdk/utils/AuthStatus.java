package com.dortano.multicriteriasdk.utils;

/**
 * 鉴权结果：10000 为成功，其它为后台或网络给出的错误码
 */
public class AuthStatus {
    /**
     * Stored unchanged; 10000 means success, and any other value is an error code.
     */
    private int code;
    private String msg;

    public AuthStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AuthStatus{code=" + code + ", msg='" + msg + "'}";
    }
}
