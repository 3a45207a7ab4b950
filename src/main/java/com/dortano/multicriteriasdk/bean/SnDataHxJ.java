package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 肺功能仪报告：设备上报的各字段均保留原文本
 */
public class SnDataHxJ extends BaseDetectionData {
    /**
     * All twenty fields are strings. Changing a field's type means changing both the write and the
     * read calls.
     */
    private String type;
    private String imei;
    private String protocolVersion;
    private String channeling;
    private String length;
    private String sum;
    private String num;
    /**
     * length, sum, num and data are kept as reported. Nothing in this class checks them against
     * each other or decodes them.
     */
    private String data;
    private String gender;
    /**
     * age, height and weight are text here, unlike the int age in SnDataIdCard.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * Readings such as pefValue and fev1Value stay text. Callers must parse them and handle null
     * or an empty string.
     */
    private String pefValue;
    private String fev1Value;
    private String fvcValue;
    private String mef75Value;
    private String mef50Value;
    private String mef25Value;
    private String mmefValue;
    private String reserve;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getChanneling() {
        return channeling;
    }

    public void setChanneling(String channeling) {
        this.channeling = channeling;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPefValue() {
        return pefValue;
    }

    public void setPefValue(String pefValue) {
        this.pefValue = pefValue;
    }

    public String getFev1Value() {
        return fev1Value;
    }

    public void setFev1Value(String fev1Value) {
        this.fev1Value = fev1Value;
    }

    public String getFvcValue() {
        return fvcValue;
    }

    public void setFvcValue(String fvcValue) {
        this.fvcValue = fvcValue;
    }

    public String getMef75Value() {
        return mef75Value;
    }

    public void setMef75Value(String mef75Value) {
        this.mef75Value = mef75Value;
    }

    public String getMef50Value() {
        return mef50Value;
    }

    public void setMef50Value(String mef50Value) {
        this.mef50Value = mef50Value;
    }

    public String getMef25Value() {
        return mef25Value;
    }

    public void setMef25Value(String mef25Value) {
        this.mef25Value = mef25Value;
    }

    public String getMmefValue() {
        return mmefValue;
    }

    public void setMmefValue(String mmefValue) {
        this.mmefValue = mmefValue;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public SnDataHxJ() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so position alone ties each value to its field.
        // Dropping imei here would load protocolVersion into imei on reading and shift every later
        // field by one.
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
        dest.writeString(this.imei);
        dest.writeString(this.protocolVersion);
        dest.writeString(this.channeling);
        dest.writeString(this.length);
        dest.writeString(this.sum);
        dest.writeString(this.num);
        dest.writeString(this.data);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.pefValue);
        dest.writeString(this.fev1Value);
        dest.writeString(this.fvcValue);
        dest.writeString(this.mef75Value);
        dest.writeString(this.mef50Value);
        dest.writeString(this.mef25Value);
        dest.writeString(this.mmefValue);
        dest.writeString(this.reserve);
    }

    protected SnDataHxJ(Parcel in) {
        // The read order must be exactly the write order: type, imei, protocolVersion, and so on
        // through reserve.
        super(in);
        this.type = in.readString();
        this.imei = in.readString();
        this.protocolVersion = in.readString();
        this.channeling = in.readString();
        this.length = in.readString();
        this.sum = in.readString();
        this.num = in.readString();
        this.data = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.pefValue = in.readString();
        this.fev1Value = in.readString();
        this.fvcValue = in.readString();
        this.mef75Value = in.readString();
        this.mef50Value = in.readString();
        this.mef25Value = in.readString();
        this.mmefValue = in.readString();
        this.reserve = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnDataHxJ> CREATOR = new Parcelable.Creator<SnDataHxJ>() {
        @Override
        public SnDataHxJ createFromParcel(Parcel source) {
            return new SnDataHxJ(source);
        }

        @Override
        public SnDataHxJ[] newArray(int size) {
            return new SnDataHxJ[size];
        }
    };
}
