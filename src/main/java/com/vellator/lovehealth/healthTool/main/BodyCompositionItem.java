package com.vellator.lovehealth.healthTool.main;

/**
 * 身体成分的一项；上下限为 0 表示没有正常范围
 */
public class BodyCompositionItem {
    private String type;
    private String name;
    /**
     * value is a float while the limits are doubles, so it is widened when compared.
     */
    private float value;
    private String valueUnit;
    /**
     * colorResId has a setter only.
     */
    private int colorResId;
    /**
     * Test for the 0/0 "no range" case before comparing value to the limits.
     */
    private double limitsL;
    private double limitsH;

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

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public double getLimitsL() {
        return limitsL;
    }

    public void setLimitsL(double limitsL) {
        this.limitsL = limitsL;
    }

    public double getLimitsH() {
        return limitsH;
    }

    public void setLimitsH(double limitsH) {
        this.limitsH = limitsH;
    }
}
