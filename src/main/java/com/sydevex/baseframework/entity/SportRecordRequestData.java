/*
 * Builds the outgoing sport-record request from device identity (sn, deviceType, deviceName,
 * companyCode), clientId, a checkTime string, inputSources and a list of record items, each set
 * through plain get/set pairs. toString flattens the whole request, items included, into one line.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 运动记录请求Data
 */

public class SportRecordRequestData {

    private String clientId;
    /**
     * checkTime is sent as plain text; nothing here checks its format.
     */
    private String checkTime;
    private String sn;
    private String inputSources;
    private int deviceType; //设备类型
    private String deviceName; //设备名称
    private String companyCode;
    /**
     * Starts null; set it before calling toString, which iterates it without a null check.
     */
    private ArrayList<SportRecordRequestItem> items;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public ArrayList<SportRecordRequestItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SportRecordRequestItem> items) {
        this.items = items;
    }

    public String getInputSources() {
        return inputSources;
    }

    public void setInputSources(String inputSources) {
        this.inputSources = inputSources;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // Concatenates each item's toString with no separator, so items A and B print as items=AB;
        // an empty list prints items= with nothing after it.
        StringBuffer stringBuffer = new StringBuffer();

        for(SportRecordRequestItem requestItem : items){
            stringBuffer.append(requestItem.toString());
        }

        return "SportRecordRequestData{" +
                "clientId='" + clientId + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", sn='" + sn + '\'' +
                ", inputSources='" + inputSources + '\'' +
                ", deviceType=" + deviceType +
                ", deviceName='" + deviceName + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", items=" + stringBuffer.toString() +
                '}';
    }
}
