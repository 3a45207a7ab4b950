/*
 * Carries a message string and a boolean status on top of the inherited detection fields, and
 * moves them through Parcel. The layout is the base data, then msg, then status as one byte, and
 * the protected constructor reads them in that order.
 */
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SnDataGPrint extends BaseDetectionData {

    private String msg;

    /**
     * Defaults to false until setStatus is called.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.msg);
        // Writes 1 for true and 0 for false. The constructor treats any nonzero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public SnDataGPrint() {
    }

    protected SnDataGPrint(Parcel in) {
        super(in);
        this.msg = in.readString();
        this.status = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // Of the inherited fields, only testTime and mac are printed.
        return "SnDataGPrint{" +
                "msg='" + msg + '\'' +
                ", status=" + status +
                ", testTime='" + testTime + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel for the framework, using the protected constructor.
     */
    public static final Parcelable.Creator<SnDataGPrint> CREATOR = new Parcelable.Creator<SnDataGPrint>() {
        @Override
        public SnDataGPrint createFromParcel(Parcel source) {
            return new SnDataGPrint(source);
        }

        @Override
        public SnDataGPrint[] newArray(int size) {
            return new SnDataGPrint[size];
        }
    };
}
