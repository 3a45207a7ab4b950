/*
 * Turns notification bytes from a BLE meter into DeviceDetectionData records holding either a
 * glucose reading or a HI/LO flag. decode sends each notified chunk through parseData. parseData
 * feeds the chunk one byte at a time to an SN_ReceiveLib built around this adapter and keeps the
 * last non-null result it returns. parse reads a framed packet by the type byte at index 3. Every
 * record it returns carries the device MAC and TimerHelper's minute-level current time.
 */
package com.dortano.multicriteriasdk.msg.goldaqair;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.StringUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class GoldAqAirDeviceAdapter extends DefaultDeviceAdapter {
    /**
     * The device this adapter was created for; parse copies its MAC into each record.
     */
    private SNDevice snDevice;
    private final static String logTag = "GoldAqAirDeviceAdapter";

    @Override
    public Object decode(UUID uuid, byte[] data) {
        return parseData(uuid, data);
    }

    public GoldAqAirDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        snDevice = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    /**
     * Created in the constructor with this adapter as its argument, so it exists before any decode
     * call.
     */
    SN_ReceiveLib receiveLib;


    /**
     * Returns null when no byte in the chunk completes a result; if several bytes do, only the
     * last result is kept.
     */
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        DeviceDetectionData deviceDetectionData = null;
        for (int i = 0; i < data.length; ++i) {
            DeviceDetectionData tmp = receiveLib.parse(data[i]);
            if (tmp != null) {
                deviceDetectionData = tmp;
            }
        }
        return deviceDetectionData;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * 消息处理 需要override 返回的数据检测数据
     */
    @Override
    public DeviceDetectionData parse(byte[] data) {
        // The record and its sample type, unit and MAC are built before the input is checked, so
        // they are simply dropped on every null return.
        DeviceDetectionData detectionData = new DeviceDetectionData();
        SnDataEaka snDataEaka = new SnDataEaka();
        snDataEaka.setSampleType(new SampleType("0001"));
        snDataEaka.setGlucoseUnit(new Unit("00"));
        snDataEaka.setMac(snDevice.getMac());
        detectionData.setSnDataEaka(snDataEaka);
        if (data == null || data.length < 4) {
            return null;
        }
        // Byte 3 is sign-extended to int, so only values 0x00 to 0x7F can match the positive cases
        // below.
        int head = data[3];
        switch (head) {
            case 0x04:
                // Byte 0 gives the payload length, and the payload starts at index 4. A 17-byte
                // payload therefore needs at least 21 bytes in the array. 17 is the least the
                // 10-byte copy from payload offset 7 can read.
                int len = data[0] & 0xff;
                if (len < 17 || data.length - 4 < len) {
                    return null;
                }
                byte[] part = new byte[len];
                System.arraycopy(data, 4, part, 0, len);
                byte command = part[0];
                byte model = part[1];
                byte sn0 = part[2];
                byte sn1 = part[3];
                byte sn2 = part[4];
                byte sn3 = part[5];
                byte[] datas = new byte[10];
                System.arraycopy(part, 7, datas, 0, 10);
                // The scale comes from the high nibble of datas[4]: 0x25 gives (0x25 & 0xF0) >> 4
                // = 2.
                int decimal = (datas[4] & 0xF0) >> 4;
                String strData = SN_ReceiveLib.formatValue(datas[2] & 0xFF, datas[3] & 0xFF, decimal);
                float value = StringUtil.toFloat(strData);
                // When this byte is 1, the value is divided by 18 and rounded to one decimal: 100
                // / 18 = 5.555…, times 10 = 55.55, rounded to 56, divided by 10 = 5.6.
                int unit = part[5] & 0xff;
                if (unit == 1) {
                    value = Math.round((value / 18f) * 10f) / 10f;
                }
                // A reading of exactly 0 yields no record.
                if (value == 0.0f) {
                    return null;
                }
                snDataEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                snDataEaka.setGlucose(value);
                detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                return detectionData;
            case 0x02://high & low
                if (data.length < 6) {
                    return null;
                }
                // Only a flag of 1 in byte 4 produces a record. Byte 5 then sets HI for 1 or Lo
                // for 2. Any other value in byte 5 still returns a timed record with neither flag
                // set.
                if (data[4] == 1) {
                    if (data[5] == 1) {
                        snDataEaka.setHI(true);
                    } else if (data[5] == 2) {
                        snDataEaka.setLo(true);
                    }
                    snDataEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                    detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                    return detectionData;
                }
                // A flag other than 1 falls through to the null return below.
                break;
        }
        return null;
    }

    @Override
    public void handleData(Object data) {
        //do nothing
    }
}
