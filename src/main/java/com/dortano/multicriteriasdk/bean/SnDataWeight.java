/*
 * Carries one weight reading as a String after the inherited fields. It is parceled as base data
 * followed by the weight, and read back in that order.
 */
package com.dortano.multicriteriasdk.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class SnDataWeight extends BaseDetectionData {

    /**
     * Holds just the number text, and no unit is stored. toString is the only place that adds kg.
     */
    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.weight);
    }

    public SnDataWeight() {
    }

    /**
     * Base fields are read first, then the single weight string, matching writeToParcel.
     */
    protected SnDataWeight(Parcel in) {
        super(in);
        this.weight = in.readString();
    }

    @Override
    public String toString() {
        // Appends a fixed kg label, so a weight of "65.2" prints as SnDataWeight{weight='65.2
        // kg'}, and an unset weight prints as 'null kg'.
        return "SnDataWeight{" +
                "weight='" + weight + " kg'" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild SnDataWeight from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<SnDataWeight> CREATOR = new Parcelable.Creator<SnDataWeight>() {
        @Override
        public SnDataWeight createFromParcel(Parcel source) {
            return new SnDataWeight(source);
        }

        @Override
        public SnDataWeight[] newArray(int size) {
            return new SnDataWeight[size];
        }
    };
}
