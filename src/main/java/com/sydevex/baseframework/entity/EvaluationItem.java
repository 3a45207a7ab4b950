package com.sydevex.baseframework.entity;

/**
 * 评估项
 */
public class EvaluationItem {
    private String name;
    private String icon;
    private String summary;
    /**
     * value is text, so numeric results keep their original formatting.
     */
    private String value;
    /**
     * Stored exactly as given; this class does no colour parsing.
     */
    private String riskColor;  // 如"oxFF0000"
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRiskColor() {
        return riskColor;
    }

    public void setRiskColor(String riskColor) {
        this.riskColor = riskColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
