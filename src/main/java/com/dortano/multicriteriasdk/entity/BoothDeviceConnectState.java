/*
 * Wraps an integer device state so it can be passed between Android components as a Parcelable and
 * shown as a Chinese text. The int constants name the known codes, but the constructor stores any
 * int without checking it. getDesc works the text out from mState on every call and caches it in
 * desc. writeToParcel sends both the code and that cached text, so the parcel holds a text only if
 * getDesc or toString ran first.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BoothDeviceConnectState implements Parcelable {
    /**
     * Codes 0 to 3 are the only ones getDesc maps to a text of their own.
     */
    public static final int DEVICE_STATE_DISCONNECTED = 0;
    public static final int DEVICE_STATE_CONNECTING = 1;
    public static final int DEVICE_STATE_CONNECTED = 2;
    public static final int DEVICE_STATE_DISCONNECTING = 3;


    //仪器状态
    public static final int DEVICE_STATE_START_TEST = 4;//开始检测
    /**
     * Codes 4 to 11 all hit the default branch of getDesc, so they read as 未连接, the same text as
     * code 0.
     */
    public static final int DEVICE_STATE_SHUTDOWN = 5; //关机
    public static final int DEVICE_STATE_BLOOD_SPARKLING = 6;    //滴血闪烁
    public static final int DEVICE_STATE_CONNECTION_SUCCESS = 7;    //连接成功

    public static final int DEVICE_STATE_TIME_SET_SUCCESS = 8;    //连接成功和时间设置成功
    public static final int DEVICE_STATE_CLEAN_DATA_SUCCESS = 9;    //连接成功和清除历史数据成功
    public static final int DEVICE_STATE_CLEAN_DATA_FAIL = 10;    //清除历史数据失败
    public static final int DEVICE_STATE_NO_DATA = 11;    //没有历史数据;


    /**
     * SOURCE retention means the compiler drops this annotation; it has no members and this class
     * never applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BoothDeviceConnectStateEnum {

    }

    private int mState;
    /**
     * Written only by getDesc; it stays null until getDesc or toString has run on this instance.
     */
    private String desc;

    /**
     * Accepts any int, including codes outside 0 to 11; getDesc reports unknown codes as
     * disconnected.
     */
    public BoothDeviceConnectState(int mState) {
        this.mState = mState;
    }

    /**
     * Reads mState and then desc, the order writeToParcel writes them; if either side changes
     * order, the parcel is misread.
     */
    protected BoothDeviceConnectState(Parcel in) {
        this.mState = in.readInt();
        this.desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mState);
        dest.writeString(this.desc);
    }

    public static final Creator<BoothDeviceConnectState> CREATOR = new Creator<BoothDeviceConnectState>() {
        @Override
        public BoothDeviceConnectState createFromParcel(Parcel in) {
            return new BoothDeviceConnectState(in);
        }

        @Override
        public BoothDeviceConnectState[] newArray(int size) {
            return new BoothDeviceConnectState[size];
        }
    };

    public int getmState() {
        return mState;
    }

    /**
     * Overwrites desc on every call, so a desc restored from a Parcel is discarded here; for
     * example, state 2 yields 已连接, while state 7 falls to the default 未连接.
     */
    public String getDesc() {
        switch (mState) {
            case DEVICE_STATE_DISCONNECTED:
                desc = "未连接";
                break;
            case DEVICE_STATE_CONNECTING:
                desc = "正在连接";
                break;
            case DEVICE_STATE_CONNECTED:
                desc = "已连接";
                break;
            case DEVICE_STATE_DISCONNECTING:
                desc = "正在断开";
                break;
            default:
                desc = "未连接";
                break;

        }
        return desc;
    }

    @Override
    public String toString() {
        // Goes through getDesc, so logging an instance also fills desc before any later
        // writeToParcel.
        return "BoothDeviceConnectState{" +
                "mState=" + mState +
                ", desc=\'" + getDesc() + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }
}
