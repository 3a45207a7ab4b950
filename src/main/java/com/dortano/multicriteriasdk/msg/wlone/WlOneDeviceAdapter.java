/*
 * Decodes glucose-meter notifications from a single BLE notify characteristic (ffe1 in service
 * ffe0). Each notification's bytes are fed one at a time into an SN_ReceiveLib built around this
 * adapter, and parseData returns the last record it yields. parse turns one frame into either a
 * detection-state broadcast or a glucose record. Every record parse returns is pre-filled with
 * sample type "0001", unit "00" and the device MAC.
 */
package com.dortano.multicriteriasdk.msg.wlone;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class WlOneDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = WlOneDeviceAdapter.class.getSimpleName();

    private SNDevice snDevice;
    /**
     * One receiver per adapter, created in the constructor, so any framing state it keeps lasts
     * across notifications.
     */
    SN_ReceiveLib receiver;

    public WlOneDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.snDevice = device;
        receiver = new SN_ReceiveLib(this);
    }

    /**
     * Feeds every byte of one notification to the receiver in order. If more than one record
     * completes within the notification, only the last is returned, and null if none does,
     * including for an empty array.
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
        String backData = ByteUtil.bytesToHex(data);
        Log.i(TAG, "send data:" + backData);

        SnDataEaka snDataEaka = new SnDataEaka();
        snDataEaka.setSampleType(new SampleType("0001"));
        snDataEaka.setGlucoseUnit(new Unit("00"));
        snDataEaka.setMac(snDevice.getMac());
        detectionData.setSnDataEaka(snDataEaka);

        // Byte 3 selects the frame kind, so data must hold at least 4 bytes. Kinds not listed here
        // fall through to return null.
        switch(data[3]) {
            case 10: // 检测码
                // Big-endian 16-bit code from bytes 4 and 5, e.g. 0x01, 0x2C gives 256 + 44 = 300.
                // The 0xff masks stop a byte such as 0x9C from turning negative.
                int correctionCode = ((data[4] & 0xff) << 8) + (data[5] & 0xff);
                DeviceDetectionState correctionCodeMessage = new DeviceDetectionState();
                correctionCodeMessage.getExtraData().putInt("device_correction_code", correctionCode);
                correctionCodeMessage.setStatus(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST);
                SnDeviceReceiver.sendDetectionState(MulticriteriaSDKManager.getApplication(), device, correctionCodeMessage);
                // Breaking here ends in return null, so this state reaches listeners only through
                // the broadcast, never as a record.
                break;
            case 0x03:
                // Same two-byte decoding as kind 10, but reported as STATE_BLOOD_SPARKLING.
                int corrcode = ((data[4] & 0xff) << 8) + (data[5] & 0xff);
                DeviceDetectionState correctionCodeMessage1 = new DeviceDetectionState();
                correctionCodeMessage1.getExtraData().putInt("device_correction_code", corrcode);
                correctionCodeMessage1.setStatus(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING);
                SnDeviceReceiver.sendDetectionState(MulticriteriaSDKManager.getApplication(), device, correctionCodeMessage1);
                break;
            case 0x02:
                // Only sub-type 0x01 gives a record, and it carries no glucose value. Byte 5 = 1
                // sets HI, 2 sets Lo, and any other value returns a record with neither flag.
                switch(data[4]) {
                    case 0x01:
                        switch(data[5]) { // 1:检测量过大 2:检测量过小
                            case 0x01:
                                snDataEaka.setHI(true);
                                break;
                            case 0x02:
                                snDataEaka.setLo(true);
                                break;
                        }
                        snDataEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                        detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                        return detectionData;
                }
                // Any other sub-type in byte 4 is ignored.
                return null;

            case 0x04:
                byte[] b = new byte[7];
                // Needs at least 11 bytes in data, or arraycopy throws IndexOutOfBoundsException.
                // b[5] and b[6] are data[9] and data[10].
                System.arraycopy(data, 4, b, 0, 7);
                float bloodGlucose = SN_ReceiveLib.toFloatTenths(b[5] & 0xff, b[6] & 0xff);

                snDataEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                snDataEaka.setGlucose(bloodGlucose);
                // The value is stored either way. Below 1.1 sets Lo, above 33.3 sets HI, and
                // exactly 1.1 or 33.3 sets neither.
                if(bloodGlucose < 1.1) {
                    snDataEaka.setLo(true);
                }else if (bloodGlucose > 33.3) {
                    snDataEaka.setHI(true);
                }
                detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                return detectionData;
        }
        return null;
    }

    @Override
    public void handleData(Object item) {

    }

    /**
     * Entry from the BLE layer; the characteristic UUID is passed on but parseData does not use
     * it.
     */
    @Override
    public Object decode(UUID characteristicUuid, byte[] value) {
        return parseData(characteristicUuid, value);
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), // notify
        };
    }

    /**
     * No indicate characteristics, so only ffe1 notifications are read.
     */
    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }
}
