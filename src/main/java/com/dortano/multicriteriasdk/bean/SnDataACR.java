package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 尿微量白蛋白/肌酐检测结果；超出量程时只置对应的高低标志
 */
public class SnDataACR extends BaseDetectionData {
    private String acr; // 白蛋白肌酐比值
    private String malb; // 微量白蛋白
    private String ucr; // 尿肌酐
    /**
     * Only acr has both a low and a high flag. malb and ucr have only low flags.
     */
    private boolean acrbLow;
    private boolean acrbHi;
    private boolean malbLow;
    private boolean ucrLow;

    public String getAcr() {
        return acr;
    }

    public void setAcr(String acr) {
        this.acr = acr;
    }

    public String getMalb() {
        return malb;
    }

    public void setMalb(String malb) {
        this.malb = malb;
    }

    public String getUcr() {
        return ucr;
    }

    public void setUcr(String ucr) {
        this.ucr = ucr;
    }

    public boolean isAcrbLow() {
        return acrbLow;
    }

    public void setAcrbLow(boolean acrbLow) {
        this.acrbLow = acrbLow;
    }

    public boolean isAcrbHi() {
        return acrbHi;
    }

    public void setAcrbHi(boolean acrbHi) {
        this.acrbHi = acrbHi;
    }

    public boolean isMalbLow() {
        return malbLow;
    }

    public void setMalbLow(boolean malbLow) {
        this.malbLow = malbLow;
    }

    public boolean isUcrLow() {
        return ucrLow;
    }

    public void setUcrLow(boolean ucrLow) {
        this.ucrLow = ucrLow;
    }

    public SnDataACR() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first to match super(in) in the constructor below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.acr);
        dest.writeString(this.malb);
        dest.writeString(this.ucr);
        // Each boolean goes out as one byte, 1 for true. Reading treats any nonzero byte as true.
        // The four flags must stay in this order on both sides.
        dest.writeByte(this.acrbLow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.acrbHi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.malbLow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ucrLow ? (byte) 1 : (byte) 0);
    }

    protected SnDataACR(Parcel in) {
        // super(in) must run first because the base fields precede these in the parcel.
        super(in);
        this.acr = in.readString();
        this.malb = in.readString();
        this.ucr = in.readString();
        this.acrbLow = in.readByte() != 0;
        this.acrbHi = in.readByte() != 0;
        this.malbLow = in.readByte() != 0;
        this.ucrLow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable uses this CREATOR for SnDataACR, so the subclass constructor runs and the
     * extra fields are read.
     */
    public static final Parcelable.Creator<SnDataACR> CREATOR = new Parcelable.Creator<SnDataACR>() {
        @Override
        public SnDataACR createFromParcel(Parcel source) {
            return new SnDataACR(source);
        }

        @Override
        public SnDataACR[] newArray(int size) {
            return new SnDataACR[size];
        }
    };
}
