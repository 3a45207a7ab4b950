/*
 * Carries one oxygen-saturation result as a String after the inherited fields. It is written and
 * read through Parcel in the same order, base data first and then the result.
 */
package com.dortano.multicriteriasdk.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class SnDataSpo extends BaseDetectionData {

    /**
     * Stored as text exactly as set, with no parsing or range check here.
     */
    private String spo2Result;

    public String getSpo2Result() {
        return spo2Result;
    }

    public void setSpo2Result(String spo2Result) {
        this.spo2Result = spo2Result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.spo2Result);
    }

    public SnDataSpo() {
    }

    /**
     * The base constructor must consume its fields before spo2Result is read, mirroring
     * writeToParcel.
     */
    protected SnDataSpo(Parcel in) {
        super(in);
        this.spo2Result = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Framework lookup point for rebuilding SnDataSpo from a Parcel.
     */
    public static final Parcelable.Creator<SnDataSpo> CREATOR = new Parcelable.Creator<SnDataSpo>() {
        @Override
        public SnDataSpo createFromParcel(Parcel source) {
            return new SnDataSpo(source);
        }

        @Override
        public SnDataSpo[] newArray(int size) {
            return new SnDataSpo[size];
        }
    };
}
