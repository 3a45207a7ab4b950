package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 本地体征记录（user_health_table的一行）
 */
public class DownItem implements Serializable {
    private long ID;
    private String type;  // 体征类型：BP、GLU、BW、SP...
    private String value;
    private String time;
    private String source;  // 数据来源
    private String deviceName;
    private String companyName;
    private String companyId;
    private String serverId;  // 服务器端记录id
    private int isUpload;  // 1为已上传
    private int isPedometer;  // 1为计步器数据
    private String sn;
    private static long lastKey;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsPedometer() {
        return isPedometer;
    }

    public void setIsPedometer(int isPedometer) {
        this.isPedometer = isPedometer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * 新记录入库前没有主键时，以当前毫秒数作主键（同一毫秒内依次递增）
     */
    public void checkPrimaryKey() {
        if (ID == 0) {
            ID = nextKey();
        }
    }

    private static synchronized long nextKey() {
        lastKey = Math.max(System.currentTimeMillis(), lastKey + 1);
        return lastKey;
    }

    @Override
    public String toString() {
        return "DownItem{ID=" + ID + ", type=" + type + ", value=" + value + ", time=" + time
                + ", source=" + source + ", serverId=" + serverId + ", isUpload=" + isUpload + "}";
    }
}
