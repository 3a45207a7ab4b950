package com.sydevex.baseframework.entity;

/**
 * 服务器返回的公共部分
 */
public class BaseEntity {
    /**
     * Reads 0 when unset, so a missing code cannot be told from a real 0.
     */
    private int retcode;
    private String message;
    private String token;
    private String restime;
    private String sign;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRestime() {
        return restime;
    }

    public void setRestime(String restime) {
        this.restime = restime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Leaves out restime and sign; the trailing ", " lets a subclass append more fields.
        return "retcode=" + retcode + ", message=" + message + ", token=" + token + ", ";
    }
}
