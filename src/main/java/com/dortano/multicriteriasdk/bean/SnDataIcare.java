package com.dortano.multicriteriasdk.bean;

import android.annotation.SuppressLint;

/**
 * Holds glucose and uric acid as floats. It declares no Parcel constructor or CREATOR of its own,
 * and the lint warning for that is suppressed here.
 */
@SuppressLint("ParcelCreator")
public class SnDataIcare extends BaseDetectionData {

    public float glucose;

    public float uaResult;

    public float getGlucose() {
        return glucose;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public float getUaResult() {
        return uaResult;
    }

    public void setUaResult(float uaResult) {
        this.uaResult = uaResult;
    }

    @Override
    public String toString() {
        return "SnDataIcare{" +
                "glucose=" + glucose +
                ", uaResult=" + uaResult +
                '}';
    }

}
