package com.sydevex.baseframework.entity;

/**
 * 验证码结果
 */
public class AuthenticationItem {
    /**
     * Null until setMessage is called; no default text is supplied.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
