package com.sydevex.baseframework.entity;

/**
 * 区域选项
 */
public class AreaItem {
    /**
     * Both fields stay null until their setters are called.
     */
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
