/*
 * Plain holder for a string fileStr and a float time, with no logic beyond its getters and
 * setters.
 */
package com.vellator.lovehealth.healthConsult.entity;

public class RecoderEntity {

    private String fileStr;
    /**
     * Primitive float, so an instance whose time was never set reads 0.0f rather than null.
     */
    private float time;

    public String getFileStr() {
        return fileStr;
    }

    public void setFileStr(String fileStr) {
        this.fileStr = fileStr;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

}
