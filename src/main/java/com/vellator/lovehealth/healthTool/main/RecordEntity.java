package com.vellator.lovehealth.healthTool.main;

/**
 * 我的记录中一类体征的最新一条
 */
public class RecordEntity {
    private String type;
    private String name;
    private String date;
    /**
     * value and value2 are primitives, so an unset one reads as 0. Callers cannot tell that apart
     * from a real zero reading.
     */
    private float value;
    private float value2;
    /**
     * rate likewise reads 0 when never set.
     */
    private float rate;
    private String valueUnit;
    /**
     * itemValue is kept as text beside the numeric value. Nothing here keeps the two in step.
     */
    private String itemValue;
    private String result;
    /**
     * colorResId stays 0 until set.
     */
    private int colorResId;
    private String subTips;
    private String specType;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue2() {
        return value2;
    }

    public void setValue2(float value2) {
        this.value2 = value2;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public String getSubTips() {
        return subTips;
    }

    public void setSubTips(String subTips) {
        this.subTips = subTips;
    }

    public String getSpecType() {
        return specType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
