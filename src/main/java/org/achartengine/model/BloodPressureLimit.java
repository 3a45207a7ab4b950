/*
 * Holds one horizontal band for BloodPressureChart: an upper value, a lower value and the color it
 * is filled with.
 */
package org.achartengine.model;

public class BloodPressureLimit {
    private int color;
    private double hValue;
    private double lowValue;

    public double gethValue() {
        return this.hValue;
    }

    public void sethValue(double hValue) {
        this.hValue = hValue;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getLowValue() {
        return this.lowValue;
    }

    public void setLowValue(double lowValue) {
        this.lowValue = lowValue;
    }

    /**
     * Argument order is high value first, then low, then color.
     */
    public BloodPressureLimit(double hValue, double lowValue, int color) {
        this.hValue = hValue;
        this.color = color;
        this.lowValue = lowValue;
    }
}
