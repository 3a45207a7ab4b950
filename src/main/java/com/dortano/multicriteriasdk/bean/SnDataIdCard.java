package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份证读卡结果；性别 1 男 2 女
 */
public class SnDataIdCard extends BaseDetectionData {
    private String name;
    /**
     * An int, so 0 means it was never set. Set values are 1 or 2 as in the class doc.
     */
    private int sex;
    /**
     * Stored separately from birthday. Nothing here keeps the two consistent.
     */
    private int age;
    /**
     * DateUtil.stringtoDate with the pattern yyyy-MM-dd turns this into a Date, or returns null if
     * the text does not match.
     */
    private String birthday; // yyyy-MM-dd
    private String idCard;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public SnDataIdCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        // sex and age go out as ints between the strings. The reads below must keep the order
        // name, sex, age, birthday, idCard, address.
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.birthday);
        dest.writeString(this.idCard);
        dest.writeString(this.address);
    }

    protected SnDataIdCard(Parcel in) {
        super(in);
        this.name = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.birthday = in.readString();
        this.idCard = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnDataIdCard> CREATOR = new Parcelable.Creator<SnDataIdCard>() {
        @Override
        public SnDataIdCard createFromParcel(Parcel source) {
            return new SnDataIdCard(source);
        }

        @Override
        public SnDataIdCard[] newArray(int size) {
            return new SnDataIdCard[size];
        }
    };
}
