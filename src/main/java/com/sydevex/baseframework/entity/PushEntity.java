package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * type is an int code with no values defined here. consultId and serviceRecordId are separate
     * ids, and either may be null.
     */
    private int type;
    private String content;
    private String value;
    /**
     * To tell whether two pushes are the same message, compare ut, not id.
     */
    private String ut;  // 消息唯一标识
    private String consultId;
    private String serviceRecordId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getServiceRecordId() {
        return serviceRecordId;
    }

    public void setServiceRecordId(String serviceRecordId) {
        this.serviceRecordId = serviceRecordId;
    }
}
