package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK支持的设备：由设备类型号得出设备名称、蓝牙连接方式和配对码，mac 由调用者给出
 */
public class SNDevice implements Parcelable {

    /**
     * 按类型号排列的设备名称与蓝牙连接方式，没有设备的类型号为 null
     */
    private static final Object[][] DEVICES = {
            null,
            {"EA-12血糖尿酸测试仪", SnBoothType.BLE},
            {"KA-11血糖血酮测试仪", SnBoothType.BLE},
            {"CardioChek血脂分析仪", SnBoothType.BLE},
            {"PCH-100糖化血红蛋白分析仪", SnBoothType.CLASSIC},
            {"脉搏波血压计", SnBoothType.CLASSIC},
            {"脉搏波BLE血压计", SnBoothType.BLE},
            {"三诺血压计", SnBoothType.BLE},
            {"WL-1血糖仪", SnBoothType.BLE},
            {"金准+血糖仪", SnBoothType.BLE},
            {"身份证阅读器", SnBoothType.OTHER},
            {"蓝牙打印机", SnBoothType.CLASSIC},
            {"耳温枪", SnBoothType.CLASSIC},
            {"SLX血脂分析仪", SnBoothType.BLE},
            {"尿微量白蛋白分析仪", SnBoothType.CLASSIC},
            {"尿液分析仪", SnBoothType.CLASSIC},
            {"体脂秤", SnBoothType.BLE_NO_CONNECT},
            {"血氧仪", SnBoothType.CLASSIC},
            {"肺功能仪", SnBoothType.BLE},
            {"铁蛋白分析仪", SnBoothType.CLASSIC},
            null, null, null,
            {"EMP尿液分析仪", SnBoothType.BLE},
            {"EMP-UI尿液分析仪", SnBoothType.BLE},
            {"安稳+Air血糖仪", SnBoothType.BLE},
            {"UG-11血糖尿酸测试仪", SnBoothType.BLE},
            null,
            {"额温枪", SnBoothType.BLE},
            {"iCare血糖尿酸测试仪", SnBoothType.BLE},
            {"真睿血糖仪", SnBoothType.BLE},
            {"EA-18血糖尿酸测试仪", SnBoothType.BLE},
            {"脉搏波血压计II", SnBoothType.CLASSIC},
            {"金准+Air血糖仪", SnBoothType.BLE},
            {"PCH-100 BLE糖化血红蛋白分析仪", SnBoothType.BLE},
            null,
            {"WL-1 Air血糖仪", SnBoothType.BLE},
            {"优瑞恩血压计", SnBoothType.BLE},
    };

    /**
     * type is the index into DEVICES; desc and snBoothType are always derived from it, never set
     * on their own.
     */
    private int type;
    private String mac;
    private String desc;
    private SnBoothType snBoothType;

    public SNDevice(int type) {
        this(type, null);
    }

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
        // Index 0, negative types, types past the table and null rows all give "未知设备" with
        // connection type 0, which describes as "未知". Type 20 hits a null row; type 4 is the
        // classic-Bluetooth PCH-100.
        Object[] info = type > 0 && type < DEVICES.length ? DEVICES[type] : null;
        this.desc = info == null ? "未知设备" : (String) info[0];
        // The cast holds only while each row keeps its name at 0 and an Integer constant at 1.
        this.snBoothType = new SnBoothType(info == null ? 0 : (Integer) info[1]);
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the same value as getDesc.
     */
    public String getDeviceName() {
        return desc;
    }

    public SnBoothType getSnBoothType() {
        return snBoothType;
    }

    /**
     * 经典蓝牙设备配对时用的PIN码，其它设备无需配对，返回 null
     */
    public String getBondPin() {
        // Only CLASSIC types get a pin. BLE, BLE_NO_CONNECT, OTHER and unknown types return null.
        return snBoothType.type == SnBoothType.CLASSIC ? "1234" : null;
    }

    public String toSimpleString() {
        return desc + "：" + mac;
    }

    @Override
    public String toString() {
        return "SNDevice{type=" + type + ", mac='" + mac + "', desc='" + desc + "', snBoothType=" + snBoothType.getDesc() + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type and mac are written. desc and the connection type are rebuilt from the table
        // on read, so the order here must match createFromParcel.
        dest.writeInt(type);
        dest.writeString(mac);
    }

    public static final Creator<SNDevice> CREATOR = new Creator<SNDevice>() {
        @Override
        public SNDevice createFromParcel(Parcel in) {
            // Reads type, then mac, the same order writeToParcel wrote them.
            return new SNDevice(in.readInt(), in.readString());
        }

        @Override
        public SNDevice[] newArray(int size) {
            return new SNDevice[size];
        }
    };

    /**
     * 设备的蓝牙连接方式
     */
    public static class SnBoothType {
        /**
         * These are the numbers stored in DEVICES; 0 means unknown.
         */
        public static final int BLE = 1;
        public static final int BLE_NO_CONNECT = 2;
        public static final int CLASSIC = 3;
        public static final int OTHER = 4;

        private final int type;

        public SnBoothType(int type) {
            this.type = type;
        }

        public String getDesc() {
            switch (type) {
                case BLE:
                    return "低功耗蓝牙";
                case BLE_NO_CONNECT:
                    return "无需连接的低功耗蓝牙";
                case CLASSIC:
                    return "经典蓝牙";
                case OTHER:
                    return "其他集成";
                default:
                    return "未知";
            }
        }
    }
}
