package com.vellator.lovehealth.healthTool.bloodSugar;

import java.io.Serializable;

/**
 * 血糖测量推送：设备名、图片、读数、测量时间与提示
 */
public class BloodSugarPushEntity implements Serializable {
    /**
     * Only serverId and type have setters. The other fields stay null unless filled by
     * deserialization.
     */
    private String serverId;
    private String type;
    private String dname;
    private String pic;
    /**
     * The reading and the time are kept as strings and are not parsed here.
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

    public String getDname() {
        return dname;
    }

    public String getPic() {
        return pic;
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
