package com.vellator.lovehealth.healthTool;

/**
 * 一组读数的统计：最大值、最小值、平均值
 */
public class StaticEntity {
    /**
     * Unset numbers read as 0, which cannot be told apart from a real zero. Name and type start
     * null.
     */
    private String name;
    private String type;
    /**
     * The three values are stored exactly as set. Nothing here checks that the low value is at
     * most the high value.
     */
    private double highValue;
    private double lowValue;
    private double averageValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getHighValue() {
        return highValue;
    }

    public void setHighValue(double highValue) {
        this.highValue = highValue;
    }

    public double getLowValue() {
        return lowValue;
    }

    public void setLowValue(double lowValue) {
        this.lowValue = lowValue;
    }

    public double getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(double averageValue) {
        this.averageValue = averageValue;
    }
}
