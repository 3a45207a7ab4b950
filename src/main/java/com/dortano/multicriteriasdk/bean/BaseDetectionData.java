package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.entity.SampleType;

/**
 * 各类检测结果的公共字段：检测时间、设备序列号、mac、温度（文本）与样本类型；
 * 只有体温时直接使用本类
 */
public class BaseDetectionData implements Parcelable {
    protected String testTime;
    protected String sn;
    /**
     * Every common field is kept as the text the device gave, including temperature.
     */
    protected String mac;
    protected String temperature;
    protected SampleType sampleType;

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public SampleType getSampleType() {
        return sampleType;
    }

    public void setSampleType(SampleType sampleType) {
        this.sampleType = sampleType;
    }

    public BaseDetectionData() {
    }

    @Override
    public String toString() {
        return "BaseDetectionData{" +
                "testTime='" + testTime + '\'' +
                ", sn='" + sn + '\'' +
                ", mac='" + mac + '\'' +
                ", temperature='" + temperature + '\'' +
                ", sampleType=" + sampleType +
                '}';
    }

    /**
     * 子类先调用本方法写公共字段，再写自己的字段；读取顺序须与此一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.testTime);
        dest.writeString(this.sn);
        dest.writeString(this.mac);
        dest.writeString(this.temperature);
        // writeParcelable accepts null here and requires SampleType to be Parcelable.
        dest.writeParcelable(this.sampleType, flags);
    }

    /**
     * Must mirror writeToParcel field for field. Adding or moving a field on only one side
     * misreads every later value, including those of subclasses.
     */
    protected BaseDetectionData(Parcel in) {
        this.testTime = in.readString();
        this.sn = in.readString();
        this.mac = in.readString();
        this.temperature = in.readString();
        this.sampleType = in.readParcelable(SampleType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is correct here and in every subclass.
        return 0;
    }

    /**
     * Builds a plain BaseDetectionData. When one is nested via writeParcelable, the parcel records
     * the runtime class, so a subclass is read back through that subclass's own CREATOR.
     */
    public static final Parcelable.Creator<BaseDetectionData> CREATOR = new Parcelable.Creator<BaseDetectionData>() {
        @Override
        public BaseDetectionData createFromParcel(Parcel source) {
            return new BaseDetectionData(source);
        }

        @Override
        public BaseDetectionData[] newArray(int size) {
            return new BaseDetectionData[size];
        }
    };
}
