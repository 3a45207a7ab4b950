/*
 * A plain data holder for one band record: step count, distance, calorie, run time, a date string
 * and two source strings. Setters store values exactly as given, with no range or null checks, and
 * each field stays at zero or null until it is set.
 */
package com.vellator.lovehealth.healthTool.sport;

public class HandringData {
    private int steps;
    private double distance;
    private float calorie;
    private int runTime;
    private String date;
    /**
     * dataSouce and source are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String dataSouce;
    private double meat;
    private String source;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDataSouce() {
        return dataSouce;
    }

    public void setDataSouce(String dataSouce) {
        this.dataSouce = dataSouce;
    }

    public double getMeat() {
        return meat;
    }

    public void setMeat(double meat) {
        this.meat = meat;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
