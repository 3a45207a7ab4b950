/*
 * Decodes BLE notifications from a glucose/uric acid meter into DeviceDetectionData. decode hands
 * each notification to decodeData, which feeds it byte by byte into an SN_ReceiveLib built with
 * this adapter. parse takes one complete frame and accepts only command 0x04 frames of at least 15
 * bytes. It picks the item from byte 12, builds the value from bytes 13 and 14, and tags it with
 * the device MAC and the phone's current time.
 */
package com.dortano.multicriteriasdk.msg.ug_11;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

/*
 * 血糖/尿酸设备
 */
public class UG_11DeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = UG_11DeviceAdapter.class.getSimpleName();


    private SNDevice snDevice;
    /**
     * One parser per adapter, created in the constructor and reused for every notification.
     */
    SN_ReceiveLib receiveLib;


    @Override
    protected boolean isSilent() {
        return true;
    }

    @Override
    public Object decode(UUID characteristic, byte[] value) {
        return decodeData(characteristic, value);
    }

    @Override
    public void handleData(Object data) {
    }

    public UG_11DeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.snDevice = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    /**
     * If several bytes in one notification yield a result, only the last is returned. A
     * notification that completes nothing, including an empty array, gives null.
     */
    public DeviceDetectionData decodeData(UUID characteristic, byte[] value) {
        DeviceDetectionData result = null;
        for (int i = 0; i < value.length; i++) {
            DeviceDetectionData re = receiveLib.parse(value[i]);
            if (re != null) {
                result = re;
            }
        }
        return result;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    @Override
    public DeviceDetectionData parse(byte[] buffer) {
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        SnDataEaka snDatas = new SnDataEaka();
        snDatas.setMac(snDevice.getMac());
        deviceDetectionData.setSnDataEaka(snDatas);
        // Index 3 holds the command, so shorter buffers are rejected and the objects built above
        // are discarded.
        if (buffer == null || buffer.length < 4) {
            return null;
        }
        int command = buffer[3];
        if (command == 0x0E) {
            // The regex strips trailing '0' characters from the hex text, and only for the log,
            // e.g. "0150" becomes "015".
            LogUtils.d(TAG, "收到来自设备" + device.toSimpleString() + "的历史数据 ：" + ByteUtil.bytesToHex(buffer).replaceAll("0*$", ""));
        } else {
            LogUtils.i(TAG, "收到来自设备" + device.toSimpleString() + "的数据 ：" + ByteUtil.bytesToHex(buffer).replaceAll("0*$", ""));
        }
        // Only command 0x04 carries a result; 0x0E history frames and all others are logged and
        // then yield null.
        if (command != 0x04) {
            return null;
        }
        if (buffer.length < 15) {
            return null;
        }

        int resultNo = buffer[10];
        int project = buffer[12];

        // Masking stops sign extension, e.g. byte 0x9C gives 156 rather than -100.
        int highByte = buffer[13] & 0xFF;    // 高8位（转为无符号整数）
        int lowByte = buffer[14] & 0xFF;     // 低8位（转为无符号整数）
        float result = SN_ReceiveLib.toFloatTenths(highByte,lowByte);
        // Both timestamps come from the phone clock at parse time, not from the frame.
        String nowTime = TimerHelper.getNowSystemTimeToMinute();

        snDatas.setTestTime(TimerHelper.getNowSystemTimeToMinute());
        deviceDetectionData.setCreateTime(nowTime);

        // Byte 12 selects the item: 0x00 stores glucose with type "0001", and 0x01 stores uric
        // acid as result times ten with type "0005" (4.5 becomes 45.0). Any other value leaves
        // both unset, but the object is still returned.
        if (project == 0x00) {
            snDatas.setSampleType(new SampleType("0001"));
            snDatas.setGlucose(result);
        } else if (project == 0x01) {
            snDatas.setSampleType(new SampleType("0005"));
            snDatas.setUaResult(result*10);
        }

        Log.i(TAG,"  result data:" + result);

        return deviceDetectionData;
    }
}
