package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 绑定的设备
 */
public class BindDeviceEntity implements Serializable {
    /**
     * Fixed id; changing it makes earlier serialised instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String sn;
    private String companyCode;
    private String deviceName;
    private String deviceLogo;
    /**
     * Primitive int, so an unset type reads as 0 rather than null.
     */
    private int type;
    private String params1;
    private String params2;
    private String mobile;
    private String nickname;
    /**
     * Kept as text, so any comparison on it is lexical: "10" comes before "9".
     */
    private String order;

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams1() {
        return params1;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public String getParams2() {
        return params2;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
