/*
 * Mutable record of step-counter state: the steps counted, a running step total, the date string,
 * the reading time and its offset, a shutdown flag, and a firstdataFlag that exists only in
 * memory. Both constructors leave id and closeFlag at 0 and firstdataFlag false, so these are set
 * afterwards through setters. toString prints every field for logging.
 */
package com.vellator.lovehealth.pedometer;

public class PedometerEntity {
    private int id;
    private int steps;
    private int status;
    private String date;
    private int stepCounts;
    private long currentTime;
    private long timeOffset;
    private int closeFlag;
    /**
     * Neither constructor sets this; PedometerLogic sets it only on an entity that it has just
     * created because none existed.
     */
    private boolean firstdataFlag = false;

    public boolean isFirstdataFlag() {
        return firstdataFlag;
    }

    public void setFirstdataFlag(boolean firstdataFlag) {
        this.firstdataFlag = firstdataFlag;
    }

    public PedometerEntity(){
    }
    /**
     * Initializes every counter field except id and closeFlag, which stay 0.
     */
    public PedometerEntity(int steps, int status, String date, int stepCounts, long currentTime, long timeOffset) {
        this.steps = steps;
        this.status = status;
        this.date = date;
        this.stepCounts = stepCounts;
        this.currentTime = currentTime;
        this.timeOffset = timeOffset;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    /**
     * The parameter is named endFlag but is stored as closeFlag. PedometerLogic treats 1 as a
     * shutdown marker, and on seeing it resets the flag to 0 along with every counter.
     */
    public void setCloseFlag(int endFlag) {
        this.closeFlag = endFlag;
    }

    public int getStepCounts() {
        return stepCounts;
    }

    public void setStepCounts(int stepCounts) {
        this.stepCounts = stepCounts;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "PedometerEntity{" +
                "id=" + id +
                ", steps=" + steps +
                ", status=" + status +
                ", date='" + date + '\'' +
                ", stepCounts=" + stepCounts +
                ", currentTime=" + currentTime +
                ", timeOffset=" + timeOffset +
                ", closeFlag=" + closeFlag +
                ", firstdataFlag=" + firstdataFlag +
                '}';
    }
}
