/*
 * Decodes glucose readings sent on notify characteristic ffb2 in service ffb0. parseData pushes
 * each byte through an SN_ReceiveLib built around this adapter and returns the last record it
 * yields. parse decodes one frame of kind 0x04 into a glucose value and converts it when the
 * payload's unit flag is 1. Records carry sample type "0001", unit "00" and the device MAC.
 */
package com.dortano.multicriteriasdk.msg.zhenrui;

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

public class ZhenRuiDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = ZhenRuiDeviceAdapter.class.getSimpleName();

    private SNDevice snDevice;
    /**
     * One receiver per adapter, so any framing state it keeps lasts across notifications.
     */
    SN_ReceiveLib receiver;

    public ZhenRuiDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.snDevice = device;
        receiver = new SN_ReceiveLib(this);
    }

    /**
     * Every byte goes to the receiver in order; only the last completed record is returned, or
     * null if none completes.
     */
    public DeviceDetectionData parseData(final UUID characteristicUuid, byte[] data) {

        DeviceDetectionData item = null;
        for (int i = 0; i < data.length; i++) {
            DeviceDetectionData tempitem = receiver.parse(data[i]);
            if (tempitem != null) {
                item = tempitem;
            }
        }
        return item;
    }

    @Override
    public DeviceDetectionData parse(byte[] data) {
        DeviceDetectionData detectionData = new DeviceDetectionData();
        SnDataEaka snDataEaka = new SnDataEaka();
        snDataEaka.setSampleType(new SampleType("0001"));
        snDataEaka.setGlucoseUnit(new Unit("00"));
        snDataEaka.setMac(snDevice.getMac());

        detectionData.setSnDataEaka(snDataEaka);

        // Only frame kind 0x04 is decoded. Byte 0 gives the payload length, counted after the 4
        // header bytes.
        if (data.length > 3 && data[3] == 0x04) {
            int len = data[0] & 0xff;
            // The value bytes end at payload offset 16, so the payload must be at least 17 bytes
            // and actually present. A length byte of 17 needs data.length of at least 21;
            // otherwise null.
            if (len < 17 || data.length - 4 < len) {
                return null;
            }
            byte[] buffer = new byte[len];
            System.arraycopy(data,4,buffer,0,buffer.length);

            byte year = buffer[0];
            byte month = buffer[1];
            byte day = buffer[2];
            byte hour = buffer[3];
            byte minute = buffer[4];

            byte flag = buffer[5];

            byte[] resultByte = new byte[10];
            // resultByte is payload bytes 7–16, i.e. data[11] through data[20].
            System.arraycopy(buffer,7,resultByte,0,resultByte.length);

            // The upper nibble of resultByte[4] (payload byte 11) goes to formatValue as the
            // decimal position, e.g. 0x20 gives 2.
            int dotIndex = (resultByte[4] & 0xf0)>>4;
            String sysVlueStr = SN_ReceiveLib.formatValue(resultByte[2] & 0xff, resultByte[3] & 0xff, dotIndex);
            float value = StringUtil.toFloat(sysVlueStr);
            // When payload byte 5 is 1, the value is divided by 18 and rounded to one decimal. For
            // example, 100 / 18 = 5.555…, ×10 = 55.55, rounded to 56, and ÷10 gives 5.6.
            if (((buffer[5] & 0xff)) == 1) {
                value = (float)Math.round((value/18f) * 10f)/10f;
            }

            // The test time comes from TimerHelper, not from the date bytes in the payload.
            snDataEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            snDataEaka.setGlucose(value);
            detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
            return detectionData;
        }
        return null;
    }

    @Override
    public void handleData(Object item) {

    }

    /**
     * The characteristic UUID is passed on but parseData does not use it.
     */
    @Override
    public Object decode(UUID characteristicUuid, byte[] value) {
        return parseData(characteristicUuid, value);
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"),
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), // notify
        };
    }

    /**
     * No indicate characteristics, so only ffb2 notifications are read.
     */
    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

}
