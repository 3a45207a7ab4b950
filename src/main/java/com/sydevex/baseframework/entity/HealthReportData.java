package com.sydevex.baseframework.entity;

/**
 * 体检报告
 */
public class HealthReportData {
    private String id;
    private String name;
    /**
     * Kept as the String received. No date parsing or format check happens here.
     */
    private String mcexecdt;  // 体检日期
    /**
     * Stored as given with no validation, and it may be null.
     */
    private String labDetailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMcexecdt() {
        return mcexecdt;
    }

    public void setMcexecdt(String mcexecdt) {
        this.mcexecdt = mcexecdt;
    }

    public String getLabDetailUrl() {
        return labDetailUrl;
    }

    public void setLabDetailUrl(String labDetailUrl) {
        this.labDetailUrl = labDetailUrl;
    }
}
