package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.utils.NoProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes one measurement unit as a protocol code in value plus a display label in desc. Fields
 * are parcelled in the order desc, then value.
 */
public class Unit implements Parcelable, NoProguard {

    /**
     * Codes are hex-style strings matched exactly, case included, by initUnit; a lower-case "ff"
     * is not recognised.
     */
    public static final String INDEX_1_MMOL_L = "00";
    public static final String INDEX_2_UMOL_L = "11";
    public static final String INDEX_3_MG_DL = "55";
    public static final String INDEX_4_MMOL_MOL = "77";
    public static final String INDEX_5_PERCENT = "FF";
    public static final String INDEX_6_MM_HG = "88";
    public static final String INDEX_7_G_L = "22";


    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitEnum {
    }

    private String desc;
    private String value;

    public Unit(String value) {
        this.value = value;
        // Fills desc from the code. A null value throws NullPointerException here, because a
        // switch on a String dereferences it.
        initUnit();
    }

    public void init(String value, String desc) {
        this.desc = desc;
        this.value = value;
    }

    /**
     * Any code not listed below is rewritten to INDEX_1_MMOL_L, so value can differ from what the
     * constructor was given.
     */
    public void initUnit() {
        switch (value) {
            case INDEX_1_MMOL_L:
                init(INDEX_1_MMOL_L, "mmol/L");
                break;
            case INDEX_2_UMOL_L:
                init(INDEX_2_UMOL_L, "μmol/L");
                break;
            case INDEX_3_MG_DL:
                init(INDEX_3_MG_DL, "mg/dL");
                break;
            case INDEX_4_MMOL_MOL:
                init(INDEX_4_MMOL_MOL, "mmol/mol");
                break;
            case INDEX_5_PERCENT:
                init(INDEX_5_PERCENT, "%");
                break;
            case INDEX_6_MM_HG:
                init(INDEX_6_MM_HG, "mmHg");
                break;
            case INDEX_7_G_L:
                init(INDEX_7_G_L, "g/L");
                break;
            default:
                init(INDEX_1_MMOL_L, "mmol/L");
                break;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "Unit{" +
                "desc='" + desc + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.value);
    }

    /**
     * Reads desc and value directly and does not run initUnit, so a parcelled unknown code stays
     * as sent.
     */
    protected Unit(Parcel in) {
        this.desc = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Unit> CREATOR = new Parcelable.Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel source) {
            return new Unit(source);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };
}
