package com.vellator.lovehealth.healthTool.scanner;

import java.io.Serializable;

/**
 * 血压测量推送：读数、测量时间与提示
 */
public class BloodPressurePushEntity implements Serializable {
    private String serverId;
    /**
     * type can be written but has no getter.
     */
    private String type;
    /**
     * value, time and alert have no setters, so they arrive only through reflection or
     * deserialization.
     */
    private String value;
    private String time;
    private String alert;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public String getAlert() {
        return alert;
    }
}
