/*
 * Decodes notifications from characteristic ffb2 of service ffb0 into DeviceDetectionData with a
 * SnDataEaka payload. parse(UUID, byte[]) feeds each received byte to an SN_ReceiveLib built
 * around this adapter and returns the last non-null result. parse(byte[]) turns one frame into a
 * record according to its type byte, giving either a HI or Lo flag or a glucose and temperature
 * reading. startDetection sends nothing.
 */
package com.dortano.multicriteriasdk.msg.goldaq;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class GoldAqDeviceAdapter extends DefaultDeviceAdapter {
    private final static String TAG = "GoldAqDeviceAdapter";
    private SNDevice device;

    @Override
    public Object decode(UUID uuid, byte[] value) {
        return parse(uuid, value);
    }

    @Override
    public void startDetection(Object dataBean) {

    }

    /**
     * Built with this adapter and fed one byte at a time, so it carries whatever state it keeps
     * from one notification to the next.
     */
    SN_ReceiveLib receiver;
    public GoldAqDeviceAdapter(BleCenterManager manager, @NonNull SNDevice device) {
        super(manager);
        this.device = device;
        receiver = new SN_ReceiveLib(this);
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return null;

    }

    @Override
    public UUID[] getCharacteristicUuids() {
        return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }

    public DeviceDetectionData parse(UUID uuid, byte[] bytes) {
        DeviceDetectionData detection = null;
        // If several results complete within one notification, only the last is returned; the
        // result is null when none completes.
        for (int i = 0; i < bytes.length; i++) {

            DeviceDetectionData result = receiver.parse(bytes[i]);
            if (result != null) {
                detection = result;
            }
        }
        return detection;
    }


    @Override
    public DeviceDetectionData parse(byte[] bytes) {
        // Every record gets sample type "0001", glucose unit "00" and the device MAC before the
        // type byte is checked, but it is returned only for types 0x02 and 0x04.
        DeviceDetectionData data = new DeviceDetectionData();
        SnDataEaka eaka = new SnDataEaka();
        eaka.setSampleType(new SampleType("0001"));
        eaka.setGlucoseUnit(new Unit("00"));

        eaka.setMac(device.getMac());
        data.setSnDataEaka(eaka);

        byte type = bytes[3];
        switch (type) {
            case 0x02:
                // Type 0x02 yields data only when byte 4 is 0x01; byte 5 then sets HI (0x01) or Lo
                // (0x02), and any other value leaves both flags unset.
                if (bytes[4] == 0x01) {
                    if (bytes[5] == 0x01) {
                       eaka.setHI(true);
                    } else if (bytes[5] == 0x02) {
                        eaka.setLo(true);
                    }
                    eaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                    data.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                    return data;
                }
                return null;
            case 0x04:
                byte[] bytes1 = new byte[11];
                // bytes1[k] is frame byte 4+k, so the frame needs at least 14 bytes; glucose comes
                // from frame bytes 9 and 10, and temperature from bytes 12 and 13.
                System.arraycopy(bytes, 4, bytes1, 0, 10);

                byte second = bytes1[0];
                byte minue = bytes1[1];
                byte hour = bytes1[2];
                byte day = bytes1[3];
                byte month = bytes1[4];

                float gluo1 = SN_ReceiveLib.toFloatTenths(bytes1[5] & 0XFF, bytes1[6] & 0XFF);
                // Big-endian tenths: bytes 0x01 0x6D give 365, which is stored as 36.5.
                double swd = ((bytes1[8] & 0XFF) << 8) + (bytes1[9] & 0XFF);
                swd = swd / 10;


                // Timestamps use the current system time to the minute, not the time fields in the
                // frame.
                eaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                eaka.setTemperature((float) swd+"");
                eaka.setGlucose(gluo1);
                // Readings below 1.1 are flagged Lo and readings above 33.3 are flagged HI; the
                // value is stored in every case.
                if (gluo1 < 1.1) {
                    eaka.setLo(true);
                } else if (gluo1 > 33.3) {
                    eaka.setHI(true);
                }


                data.setCreateTime(TimerHelper.getNowSystemTimeToMinute());

                return data;
            default:
                return null;

        }




    }
}
