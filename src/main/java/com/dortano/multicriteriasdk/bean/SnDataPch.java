/*
 * Holds a single float test result, a Unit, and two nullable flags for below-range and above-range
 * results. It is parceled as base data, then the float, the two flags, and the Unit, in that
 * order. The flags use boxed Boolean, so they keep a third state, null, which survives a parcel
 * round trip.
 */
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.entity.Unit;

public class SnDataPch extends BaseDetectionData {
    private float testResult;
    /**
     * Both flags start as null until their setters run, unlike primitive booleans, which would
     * default to false.
     */
    private Boolean isLo,isHI;
    private Unit unit;

    public float getTestResult() {
        return testResult;
    }

    public void setTestResult(float testResult) {
        this.testResult = testResult;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    /**
     * May return null. Assigning the result to a primitive boolean unboxes it and throws
     * NullPointerException in that case.
     */
    public Boolean getLo() {
        return isLo;
    }

    public void setLo(Boolean lo) {
        isLo = lo;
    }

    public Boolean getHI() {
        return isHI;
    }

    public void setHI(Boolean HI) {
        isHI = HI;
    }

    public SnDataPch() {
    }

    @Override
    public String toString() {
        return "SnDataPch{" +
                "testResult=" + testResult +
                ", isLo=" + isLo +
                ", isHI=" + isHI +
                ", unit=" + unit +
                ", testTime='" + testTime + '\'' +
                ", sn='" + sn + '\'' +
                ", mac='" + mac + '\'' +
                ", temperature='" + temperature + '\'' +
                ", sampleType=" + sampleType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.testResult);
        // writeValue stores a type tag before the value, which lets a null flag be written and
        // later read back as null.
        dest.writeValue(this.isLo);
        dest.writeValue(this.isHI);
        dest.writeParcelable(this.unit, flags);
    }

    protected SnDataPch(Parcel in) {
        super(in);
        this.testResult = in.readFloat();
        // readValue returns Object, so the cast restores the Boolean, and it yields null when null
        // was written.
        this.isLo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isHI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read last, matching its position after the two flags in writeToParcel.
        this.unit = in.readParcelable(Unit.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates SnDataPch objects from a Parcel for the framework through the protected constructor.
     */
    public static final Parcelable.Creator<SnDataPch> CREATOR = new Parcelable.Creator<SnDataPch>() {
        @Override
        public SnDataPch createFromParcel(Parcel source) {
            return new SnDataPch(source);
        }

        @Override
        public SnDataPch[] newArray(int size) {
            return new SnDataPch[size];
        }
    };
}
