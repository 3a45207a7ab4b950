/*
 * Floats left unset remain 0.0, and that value is carried through the parcel unchanged. Writing
 * and reading call the base class first, so the two floats always sit after the inherited data. No
 * describeContents is declared here.
 */
package com.dortano.multicriteriasdk.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds glucose and uric acid as floats. Its parcel layout is the base class fields followed by
 * these two floats.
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
        // Only the two floats are printed, and none of the inherited fields appear.
        return "SnDataIcare{" +
                "glucose=" + glucose +
                ", uaResult=" + uaResult +
                '}';
    }

    public SnDataIcare() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // glucose must be written before uaResult because the constructor reads the two floats
        // back in that order.
        dest.writeFloat(this.glucose);
        dest.writeFloat(this.uaResult);
    }

    /**
     * super(in) has to run first so the parcel position is past the base data before the floats
     * are read.
     */
    protected SnDataIcare(Parcel in) {
        super(in);
        this.glucose = in.readFloat();
        this.uaResult = in.readFloat();
    }

    /**
     * Framework hook that turns a Parcel back into an SnDataIcare through the protected
     * constructor.
     */
    public static final Parcelable.Creator<SnDataIcare> CREATOR = new Parcelable.Creator<SnDataIcare>() {
        @Override
        public SnDataIcare createFromParcel(Parcel source) {
            return new SnDataIcare(source);
        }

        @Override
        public SnDataIcare[] newArray(int size) {
            return new SnDataIcare[size];
        }
    };
}
