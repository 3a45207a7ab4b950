/*
 * Holds one lipid-panel result as text values plus a single Unit shared by all of them, on top of
 * the common fields inherited from BaseDetectionData. Values are set one by one through the no-arg
 * constructor and setters, or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. That order is the base fields, then
 * testTime, then eight strings, then the Unit.
 */
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.entity.Unit;

/**
 * Every result value is a String, so the text is passed through exactly as set and no number check
 * or conversion is done here.
 */
public class SnDataCardioCbek extends BaseDetectionData {

    /**
     * 总胆固醇
     */
    private String valueChol;
    /**
     * 甘油三酯
     */
    private String valueTrig;
    /**
     * 高密度脂蛋白
     */
    private String valueHdlChol;
    /**
     * 非高密度脂蛋白
     */
    private String nonHdlc;
    /**
     * 低密度脂蛋白
     */
    private String valueCalcLdl;

    /**
     * TC/HDL
     */
    private String valueTcHdl;

    /**
     * 血糖
     */
    private String glucose;

    /**
     * LDL-C/HDL-C
     */
    private String ldlcHdlc;
    /**
     * 检测结果单位
     */
    private Unit cardioCbekUnit;

    public String getValueChol() {
        return valueChol;
    }

    public void setValueChol(String valueChol) {
        this.valueChol = valueChol;
    }

    public String getValueTrig() {
        return valueTrig;
    }

    public void setValueTrig(String valueTrig) {
        this.valueTrig = valueTrig;
    }

    public String getValueHdlChol() {
        return valueHdlChol;
    }

    public void setValueHdlChol(String valueHdlChol) {
        this.valueHdlChol = valueHdlChol;
    }

    public String getValueCalcLdl() {
        return valueCalcLdl;
    }

    public void setValueCalcLdl(String valueCalcLdl) {
        this.valueCalcLdl = valueCalcLdl;
    }

    public String getValueTcHdl() {
        return valueTcHdl;
    }

    public void setValueTcHdl(String valueTcHdl) {
        this.valueTcHdl = valueTcHdl;
    }

    public String getGlucose() {
        return glucose;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public Unit getCardioCbekUnit() {
        return cardioCbekUnit;
    }

    public void setCardioCbekUnit(Unit cardioCbekUnit) {
        this.cardioCbekUnit = cardioCbekUnit;
    }

    /**
     * Lists this class's values and the unit first, followed by the inherited sn, mac, temperature
     * and sampleType, which makes a logged record self-contained.
     */
    @Override
    public String toString() {
        return "SnDataCardioCbek{" +
                "testTime='" + testTime + '\'' +
                ", valueChol='" + valueChol + '\'' +
                ", valueTrig='" + valueTrig + '\'' +
                ", valueHdlChol='" + valueHdlChol + '\'' +
                ", valueCalcLdl='" + valueCalcLdl + '\'' +
                ", valueTcHdl='" + valueTcHdl + '\'' +
                ", glucose='" + glucose + '\'' +
                ", ldlcHdlc='" + ldlcHdlc + '\'' +
                ", nonHdlc='" + nonHdlc + '\'' +
                ", cardioCbekUnit=" + cardioCbekUnit +
                ", testTime='" + testTime + '\'' +
                ", sn='" + sn + '\'' +
                ", mac='" + mac + '\'' +
                ", temperature='" + temperature + '\'' +
                ", sampleType=" + sampleType +
                '}';
    }

    public String getLdlcHdlc() {
        return ldlcHdlc;
    }

    public void setLdlcHdlc(String ldlcHdlc) {
        this.ldlcHdlc = ldlcHdlc;
    }

    public String getNonHdlc() {
        return nonHdlc;
    }

    public void setNonHdlc(String nonHdlc) {
        this.nonHdlc = nonHdlc;
    }

    /**
     * The write order here, not the field declaration order, defines the layout. nonHdlc is
     * declared fourth but written last among the strings, and the constructor below must mirror
     * that exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.testTime);
        dest.writeString(this.valueChol);
        dest.writeString(this.valueTrig);
        dest.writeString(this.valueHdlChol);
        dest.writeString(this.valueCalcLdl);
        dest.writeString(this.valueTcHdl);
        dest.writeString(this.glucose);
        dest.writeString(this.ldlcHdlc);
        dest.writeString(this.nonHdlc);
        // writeParcelable records the Unit's class name before its data and accepts null, which
        // readParcelable returns as null again.
        dest.writeParcelable(this.cardioCbekUnit, flags);
    }

    /**
     * Used when a result is assembled field by field through the setters.
     */
    public SnDataCardioCbek() {
    }

    /**
     * Each readString consumes the next string in the parcel, so a read placed out of order
     * silently assigns values to the wrong fields instead of failing.
     */
    protected SnDataCardioCbek(Parcel in) {
        super(in);
        this.testTime = in.readString();
        this.valueChol = in.readString();
        this.valueTrig = in.readString();
        this.valueHdlChol = in.readString();
        this.valueCalcLdl = in.readString();
        this.valueTcHdl = in.readString();
        this.glucose = in.readString();
        this.ldlcHdlc = in.readString();
        this.nonHdlc = in.readString();
        // Unit's class loader is passed so readParcelable can locate Unit's CREATOR from the
        // stored class name.
        this.cardioCbekUnit = in.readParcelable(Unit.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected Parcel constructor above.
     */
    public static final Parcelable.Creator<SnDataCardioCbek> CREATOR = new Parcelable.Creator<SnDataCardioCbek>() {
        @Override
        public SnDataCardioCbek createFromParcel(Parcel source) {
            return new SnDataCardioCbek(source);
        }

        @Override
        public SnDataCardioCbek[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill.
            return new SnDataCardioCbek[size];
        }
    };
}
