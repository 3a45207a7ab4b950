package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

/**
 * 检测样本类型：设备给出的类型码与其名称，名称随语言资源变化
 */
public class SampleType implements Parcelable {
    /**
     * Codes are the four uppercase hex digits the result parser builds from two bytes.
     */
    public static final String BLOOD_SUGAR = "0001";
    public static final String URIC_ACID = "0005";

    private String value;
    private String desc;

    /**
     * Only these two codes get a localized name; any other code, null included, uses the code
     * itself as the name.
     */
    public SampleType(String value) {
        this.value = value;
        if (BLOOD_SUGAR.equals(value)) {
            desc = MulticriteriaSDKManager.getString(R.string.blood_sugar);
        } else if (URIC_ACID.equals(value)) {
            desc = MulticriteriaSDKManager.getString(R.string.uric_acid);
        } else {
            desc = value;
        }
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "SampleType{value='" + value + "', desc='" + desc + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        // desc is stored already resolved, so a copy read from a parcel keeps the language in
        // force when it was written.
        dest.writeString(desc);
    }

    protected SampleType(Parcel in) {
        value = in.readString();
        desc = in.readString();
    }

    public static final Creator<SampleType> CREATOR = new Creator<SampleType>() {
        @Override
        public SampleType createFromParcel(Parcel in) {
            return new SampleType(in);
        }

        @Override
        public SampleType[] newArray(int size) {
            return new SampleType[size];
        }
    };
}
