package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;

/**
 * 身体成分等记录中的一项（服务器 JSON 与身体成分表的一行）
 */
public class SpecificValueItem implements Serializable {
    /**
     * ID has a setter only and is separate from serverId.
     */
    private int ID;
    private String serverId;
    private String itemId;
    private String name;
    private String values;
    private String status;
    /**
     * hight and low hold the range as text. Nothing here parses them or checks their order.
     */
    private String hight;
    private String low;
    private String msgs;
    private String suggests;
    private String type;
    /**
     * An unset order reads as 0.
     */
    private int order;
    private String unit;
    private String time;
    private String source;
    private String deviceName;
    /**
     * companyName is private and has no setter, so it can only be filled by reflection or
     * deserialization.
     */
    private String companyName;
    /**
     * 连续血氧：逗号分隔的逐秒读数，及其最大、最小、平均值，测量的起止时间与秒数
     */
    private String list;
    /**
     * max, min, mean, startTime, endTime and secondCount have getters only, and they are all
     * strings. Each must be parsed by the reader, and each is null until filled by reflection or
     * deserialization.
     */
    private String max;
    private String min;
    private String mean;
    private String startTime;
    private String endTime;
    private String secondCount;

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHight() {
        return hight;
    }

    public void setHight(String hight) {
        this.hight = hight;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public String getSuggests() {
        return suggests;
    }

    public void setSuggests(String suggests) {
        this.suggests = suggests;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getList() {
        return list;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getMean() {
        return mean;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSecondCount() {
        return secondCount;
    }
}
