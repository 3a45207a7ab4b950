package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.dortano.multicriteriasdk.entity.Unit;

/**
 * 血压检测结果：收缩压、舒张压、脉搏（整数）及单位
 */
public class SnDataBp extends BaseDetectionData {
    /**
     * These three are ints, unlike the text values of other results. An unset value reads back as
     * 0.
     */
    private int bloodMeasureHigh; // 收缩压
    private int bloodMeasureLow; // 舒张压
    private int checkHeartRate; // 脉搏
    private Unit unit;

    public int getBloodMeasureHigh() {
        return bloodMeasureHigh;
    }

    public void setBloodMeasureHigh(int bloodMeasureHigh) {
        this.bloodMeasureHigh = bloodMeasureHigh;
    }

    public int getBloodMeasureLow() {
        return bloodMeasureLow;
    }

    public void setBloodMeasureLow(int bloodMeasureLow) {
        this.bloodMeasureLow = bloodMeasureLow;
    }

    public int getCheckHeartRate() {
        return checkHeartRate;
    }

    public void setCheckHeartRate(int checkHeartRate) {
        this.checkHeartRate = checkHeartRate;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public SnDataBp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.bloodMeasureHigh);
        dest.writeInt(this.bloodMeasureLow);
        dest.writeInt(this.checkHeartRate);
        // unit may be null and must be Parcelable, since it goes through writeParcelable.
        dest.writeParcelable(this.unit, flags);
    }

    protected SnDataBp(Parcel in) {
        super(in);
        this.bloodMeasureHigh = in.readInt();
        this.bloodMeasureLow = in.readInt();
        this.checkHeartRate = in.readInt();
        // Three ints, then unit, mirroring writeToParcel. Swapping the first two reads here would
        // silently exchange high and low pressure.
        this.unit = in.readParcelable(Unit.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnDataBp> CREATOR = new Parcelable.Creator<SnDataBp>() {
        @Override
        public SnDataBp createFromParcel(Parcel source) {
            return new SnDataBp(source);
        }

        @Override
        public SnDataBp[] newArray(int size) {
            return new SnDataBp[size];
        }
    };
}
