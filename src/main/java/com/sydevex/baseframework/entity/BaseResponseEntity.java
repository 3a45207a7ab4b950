package com.sydevex.baseframework.entity;

/**
 * 服务器返回的加密数据
 */
public class BaseResponseEntity extends BaseEntity {
    /**
     * The payload is kept as an encrypted string; this class does not decrypt it.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
