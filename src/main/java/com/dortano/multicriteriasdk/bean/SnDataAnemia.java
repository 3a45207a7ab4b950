package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 铁蛋白检测结果及其单位
 */
public class SnDataAnemia extends BaseDetectionData {
    private String fer; // 铁蛋白
    /**
     * The unit text for fer. The two are always written and read as a pair, with fer first.
     */
    private String uint; // 单位

    public String getFer() {
        return fer;
    }

    public void setFer(String fer) {
        this.fer = fer;
    }

    public String getUint() {
        return uint;
    }

    public void setUint(String uint) {
        this.uint = uint;
    }

    public SnDataAnemia() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fer);
        dest.writeString(this.uint);
    }

    /**
     * Reads fer, then uint, after the base fields, in the same order writeToParcel uses.
     */
    protected SnDataAnemia(Parcel in) {
        super(in);
        this.fer = in.readString();
        this.uint = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnDataAnemia> CREATOR = new Parcelable.Creator<SnDataAnemia>() {
        @Override
        public SnDataAnemia createFromParcel(Parcel source) {
            return new SnDataAnemia(source);
        }

        @Override
        public SnDataAnemia[] newArray(int size) {
            return new SnDataAnemia[size];
        }
    };
}
