/*
 * Reads blood-pressure results from a device on notify characteristic fca1 in service fc00. Each
 * notification is hex-encoded and appended to a shared buffer until both the start and end markers
 * appear. High pressure, low pressure and heart rate are then read from the bytes after the start
 * marker, and the buffer is emptied. Once the connection is ready, a four-byte confirmation
 * command ending in a checksum is written to fca0, then written again five seconds later.
 */
package com.dortano.multicriteriasdk.msg.yukang;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.BleStep;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class YuKangDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = YuKangDeviceAdapter.class.getSimpleName();

    /**
     * Lowercase because parseData encodes with bytesToHexLower and matching is on the text.
     */
    private static final String SPLIT_START = "080bb8";
    private static final String SPLIT_END = "070bbd";

    private SNDevice snDevice;

    /**
     * Holds hex text across notifications. It is cleared only after a complete reading, so partial
     * data keeps accumulating until then.
     */
    private StringBuffer buffer = new StringBuffer();

    public YuKangDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        snDevice = device;
    }

    public DeviceDetectionData parseData(final UUID characteristicUuid, byte[] data) {
        String hexStr = ByteUtil.bytesToHexLower(data);
        LogUtils.logDebug(TAG, "parseData:----data-----= " + hexStr);
        buffer.append(hexStr);
        String allStr = buffer.toString();
        // A reading is attempted only once both markers appear somewhere in the accumulated text.
        if(allStr.contains(SPLIT_START) && allStr.contains(SPLIT_END)) {
            DeviceDetectionData detectionData = new DeviceDetectionData();

            SnDataBp snDataBp = new SnDataBp();
            // A character index into the hex text, two characters per byte, so +8 skips 4 bytes.
            int startIndex = allStr.indexOf(SPLIT_START);
            // Skips the 3 marker bytes and one more byte, then takes 3 bytes. For "080bb8" "00"
            // "785048" this gives 120, 80, 72. If the payload has not fully arrived yet, wait for
            // more data.
            if (allStr.length() < startIndex + 14) {
                return null;
            }
            String testResult = allStr.substring(startIndex+8, startIndex+14);
            LogUtils.logDebug(TAG, "parseData: ---testResult="+testResult);

            // Six hex characters become three bytes; the 0xff masks keep values 128–255 positive.
            byte[] btResult = ByteUtil.hexStringToBytes(testResult);
            snDataBp.setBloodMeasureHigh((btResult[0] & 0xff));
            snDataBp.setBloodMeasureLow((btResult[1] & 0xff));
            snDataBp.setCheckHeartRate((btResult[2] & 0xff));
            snDataBp.setUnit(new Unit("88"));
            snDataBp.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            snDataBp.setMac(snDevice.getMac());

            detectionData.setSnDataBp(snDataBp);
            detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
            // Emptying the buffer lets the next reading start fresh. Any characters after the
            // payload are dropped with it.
            buffer.setLength(0);
            return detectionData;
        }
        return null;
    }

    @Override
    public void handleData(Object item) {

    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000fc00-0000-1000-8000-00805f9b34fb"),
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000fca1-0000-1000-8000-00805f9b34fb"), // notify
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * The characteristic UUID is passed on but parseData does not use it.
     */
    @Override
    public Object decode(UUID characteristicUuid, byte[] value) {
        return parseData(characteristicUuid, value);
    }

    @Override
    protected void onConnectReady() {
        // Writes the confirmation at once, then writes it again after five seconds on RxJava's
        // single-thread scheduler.
        connectDevice();
        Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribe(this::onDelayElapsed);
    }

    private void onDelayElapsed(Long value) {
        connectDevice();
    }

    //写入确认指令
    private void connectDevice() {

        UUID writeCharacter = UUID.fromString("0000fca0-0000-1000-8000-00805f9b34fb");
        LogUtils.logDebug(TAG, "cmd_ok: ");
        // Frame 04 b0 a0 plus a checksum of those three bytes: 4 + (-80) + (-96) = -172, which
        // wraps to 84, so the last byte is 0x54.
        byte[] check_data = new byte[4];
        check_data[0] = (byte) 0x04;
        check_data[1] = (byte) 0xb0;
        check_data[2] = (byte) 0xa0;
        check_data[3] = yukangchecksum(check_data, 0, 3);

        writeWithStep(writeCharacter, check_data,20,new BleStep("ok"));
    }

    //校验和
    public static byte yukangchecksum(byte[] data, int i, int j)
    {
        byte checksum = 0;
        // j is a count, not an end index: the loop sums j bytes from i. The byte += drops any
        // carry, giving the sum modulo 256.
        for (int k = i; k < i + j; k++)
        {
            checksum += data[k];
        }
        return checksum;
    }
}
