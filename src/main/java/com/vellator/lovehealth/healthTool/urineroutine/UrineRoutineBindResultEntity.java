package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * 绑定尿大夫的应答；成功时带用户 token
 */
public class UrineRoutineBindResultEntity {
    private int error;
    private String error_msg;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Stays null unless the parsed response has data, so check it before reading the token.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String usertoken;

        public String getUsertoken() {
            return usertoken;
        }
    }
}
