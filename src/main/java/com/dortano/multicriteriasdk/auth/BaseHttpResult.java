package com.dortano.multicriteriasdk.auth;

import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.google.gson.JsonElement;

/**
 * 后台应答：code 为 10000 表示成功，data 由调用者按需解析
 */
public class BaseHttpResult implements JsonInterface {
    public static final int SUCCESS = 10000;

    /**
     * Filled by JSON parsing. A missing code stays 0, which is treated as a failure.
     */
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
