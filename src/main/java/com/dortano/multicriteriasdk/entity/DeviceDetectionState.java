/*
 * Carries a device detection status and a Bundle of extra values between Android components as a
 * Parcelable. The nested enum lists eight statuses, each with a code from 1 to 8 and a Chinese
 * description. The Parcel form stores the constant's ordinal, 0 to 7, not that code. writeToParcel
 * writes the status and then the bundle, and the Parcel constructor reads them back in the same
 * order.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DeviceDetectionState implements Parcelable {
    public static final String DEVICE_CORRECTION_CODE_KEY = "device_correction_code";
    private DetectionStateEnum status;
    /**
     * Starts as an empty Bundle so a new object returns a non-null bundle. setExtraData(null), or
     * a parcel that held a null bundle, leaves it null.
     */
    private Bundle extraData = new Bundle();

    public static enum DetectionStateEnum {
        STATE_BLOOD_SPARKLING(1, "滴血闪烁"),
        STATE_START_TEST(2, "开始检测"),
        STATE_CONNECTION_SUCCESS(3, "连接正常"),
        STATE_TIME_SET_SUCCESS(4, "时间设置成功"),
        STATE_CLEAN_HISTORY_DATA_SUCCESS(5, "清除历史数据成功"),
        STATE_CLEAN_HISTORY_DATA_FAIL(6, "清除历史数据失败"),
        STATE_NO_HISTORY_DATA(7, "历史数据为空"),
        STATE_SHUTDOWN(8, "仪器关机");

        /**
         * Each constant's code is one more than its ordinal. For example, STATE_START_TEST has
         * status 2 but ordinal 1, and only the ordinal goes into a Parcel.
         */
        public final int status;
        public final String statusDes;

        DetectionStateEnum(int status, String statusDes) {
            this.status = status;
            this.statusDes = statusDes;
        }

        @Override
        public String toString() {
            return "DetectionStateEnum{" +
                    "status=" + status +
                    ", statusDes=\'" + statusDes + '\'' +
                    '}';
        }
    }

    /**
     * Leaves status null, which writeToParcel encodes as -1.
     */
    public DeviceDetectionState() {
    }

    protected DeviceDetectionState(Parcel in) {
        // -1 marks a null status
        int tmpStatus = in.readInt();
        // Maps the ordinal back through values(), so reordering or removing constants changes how
        // existing parcels decode. A value outside -1 to 7 throws ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : DetectionStateEnum.values()[tmpStatus];
        this.extraData = in.readBundle();
    }

    public static final Creator<DeviceDetectionState> CREATOR = new Creator<DeviceDetectionState>() {
        @Override
        public DeviceDetectionState createFromParcel(Parcel in) {
            return new DeviceDetectionState(in);
        }

        @Override
        public DeviceDetectionState[] newArray(int size) {
            return new DeviceDetectionState[size];
        }
    };

    public DeviceDetectionState(DetectionStateEnum status) {
        this.status = status;
    }

    public DetectionStateEnum getStatus() {
        return status;
    }

    /**
     * Accepts null; it is parcelled as -1 and restored as null.
     */
    public void setStatus(DetectionStateEnum status) {
        this.status = status;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "DeviceDetectionState{" +
                "status=" + status +
                ", extraData=" + extraData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before writeBundle to match the read order in the Parcel constructor.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeBundle(this.extraData);
    }
}
