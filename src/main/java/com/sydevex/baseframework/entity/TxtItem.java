package com.sydevex.baseframework.entity;

/**
 * 报告指标的一条历史记录
 */
public class TxtItem {
    private String time;
    /**
     * Holds the value as a String, with its unit kept in a separate field.
     */
    private String text;
    private String unit;
    /**
     * Kept apart from time. Neither is parsed, and either may be null.
     */
    private String dateYear;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }
}
