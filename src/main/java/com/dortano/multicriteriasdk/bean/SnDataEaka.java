/*
 * Holds a three-value reading of glucose, uric acid and ketone as floats, with a separate Unit for
 * each and two flags for below-range and above-range results. Fields are public and also exposed
 * through getters and setters. Instances cross process boundaries through Parcel. The layout is
 * the base fields, three floats, three Units, then the two flags as bytes, and the Parcel
 * constructor reads them back in exactly that order.
 */
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.entity.Unit;

/**
 * Unset float values stay at 0.0, so a value that was never reported cannot be told apart from a
 * reading of zero.
 */
public class SnDataEaka extends BaseDetectionData {
    /**
     * 血糖值
     */
    public float glucose;
    /**
     * 尿酸值
     */
    public float uaResult;
    /**
     * 酮体值
     */
    public float ketResult;
    /**
     * 血糖单位
     */
    public Unit glucoseUnit;

    /**
     * 尿酸单位
     */
    public Unit uaResultUnit;
    /**
     * 酮体单位
     */
    public Unit ketResultUnit;

    /**
     * 检测结果是否过低
     */
    public boolean Lo;

    /**
     * 检测结果是否过高
     */
    public boolean HI;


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

    public float getKetResult() {
        return ketResult;
    }

    public void setKetResult(float ketResult) {
        this.ketResult = ketResult;
    }

    public Unit getGlucoseUnit() {
        return glucoseUnit;
    }

    public void setGlucoseUnit(Unit glucoseUnit) {
        this.glucoseUnit = glucoseUnit;
    }

    public Unit getUaResultUnit() {
        return uaResultUnit;
    }

    public void setUaResultUnit(Unit uaResultUnit) {
        this.uaResultUnit = uaResultUnit;
    }

    public Unit getKetResultUnit() {
        return ketResultUnit;
    }

    public void setKetResultUnit(Unit ketResultUnit) {
        this.ketResultUnit = ketResultUnit;
    }

    /**
     * Follows the boolean getter convention for the field named Lo. setLo and isHI/setHI pair the
     * same way.
     */
    public boolean isLo() {
        return Lo;
    }

    public void setLo(boolean lo) {
        Lo = lo;
    }

    public boolean isHI() {
        return HI;
    }

    public void setHI(boolean HI) {
        this.HI = HI;
    }

    public SnDataEaka() {
    }

    /**
     * The three floats go before the three Units, and the two flags come last. Reordering any
     * write without the matching read in the constructor corrupts every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.glucose);
        dest.writeFloat(this.uaResult);
        dest.writeFloat(this.ketResult);
        dest.writeParcelable(this.glucoseUnit, flags);
        dest.writeParcelable(this.uaResultUnit, flags);
        dest.writeParcelable(this.ketResultUnit, flags);
        // A boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.Lo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HI ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them, after the base class has
     * consumed its own part.
     */
    protected SnDataEaka(Parcel in) {
        super(in);
        this.glucose = in.readFloat();
        this.uaResult = in.readFloat();
        this.ketResult = in.readFloat();
        this.glucoseUnit = in.readParcelable(Unit.class.getClassLoader());
        this.uaResultUnit = in.readParcelable(Unit.class.getClassLoader());
        this.ketResultUnit = in.readParcelable(Unit.class.getClassLoader());
        // Any nonzero byte reads as true, so only a byte of 0 gives false.
        this.Lo = in.readByte() != 0;
        this.HI = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // Prints the three values, their units and the flags, followed by the inherited
        // identification fields.
        return "SnDataEaka{" +
                "glucose=" + glucose +
                ", uaResult=" + uaResult +
                ", ketResult=" + ketResult +
                ", glucoseUnit=" + glucoseUnit +
                ", uaResultUnit=" + uaResultUnit +
                ", ketResultUnit=" + ketResultUnit +
                ", Lo=" + Lo +
                ", HI=" + HI +
                ", testTime='" + testTime + '\'' +
                ", sn='" + sn + '\'' +
                ", mac='" + mac + '\'' +
                ", temperature='" + temperature + '\'' +
                ", sampleType='" + sampleType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Framework entry point for rebuilding SnDataEaka instances from a Parcel, via the protected
     * constructor.
     */
    public static final Parcelable.Creator<SnDataEaka> CREATOR = new Parcelable.Creator<SnDataEaka>() {
        @Override
        public SnDataEaka createFromParcel(Parcel source) {
            return new SnDataEaka(source);
        }

        @Override
        public SnDataEaka[] newArray(int size) {
            return new SnDataEaka[size];
        }
    };
}
