/*
 * Adapts a BLE blood pressure monitor to the shared device-adapter flow. It names the service and
 * notify characteristics, writes a fixed command to the control characteristic when the connection
 * is ready and again five seconds later, and decodes notified frames into readings. Decoding goes
 * from decode to parseUrionData, which keeps the last payload so that a repeated notification
 * yields null rather than a second reading.
 */
package com.dortano.multicriteriasdk.urion;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.BleStep;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class UrionDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = "UrionDeviceAdapter";

    /**
     * Lowercase hex of the last notified payload, compared with the next one to drop repeats.
     */
    private String lastPayload = "";

    private SNDevice snDevice;
    @Override
    public Object decode(UUID characteristicUuid, byte[] data) {
        return parseUrionData(characteristicUuid,data);
    }

    public UrionDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.snDevice = device;
    }

    @Override
    protected void notifyStep(SNDevice device, BleStep step) {
        super.notifyStep(device, step);
    }

    @Override
    public void handleData(Object data) {

    }

    /**
     * A frame must start with fdfdfc and end with 0d0a in lowercase hex. After the markers are
     * removed, the first three bytes are the high pressure, the low pressure and the heart rate,
     * each read unsigned. For fdfdfc7850480d0a the remainder 785048 gives 120, 80 and 72.
     */
    public  DeviceDetectionData parseUrionData(UUID characteristicUuid, byte[] data) {
        String payload = ByteUtil.bytesToHexLower(data);
        // The repeat check runs before the frame check, so any payload, valid or not, replaces the
        // stored one.
        if (payload.equals(lastPayload)) {
            return null;
        }
        lastPayload = payload;
        if (payload.startsWith("fdfdfc") && payload.endsWith("0d0a") ) {
            DeviceDetectionData deviceData = new DeviceDetectionData();
            SnDataBp snDataBp = new SnDataBp();
            String strResult = payload.replace("fdfdfc", "");
            strResult = strResult.replace("0d0a", "");
            byte[] bp = ByteUtil.hexStringToBytes(strResult);
            // A payload with fewer than three bytes between the markers is dropped.
            if (bp == null || bp.length < 3) {
                return null;
            }
            // Masking with 0xff reads each byte as 0 to 255 rather than as a negative Java byte;
            // 0xB4 gives 180, not -76.
            snDataBp.setBloodMeasureHigh(bp[0] & 0xff);
            snDataBp.setBloodMeasureLow(bp[1] & 0xff);
            snDataBp.setCheckHeartRate(bp[2] & 0xff);
            snDataBp.setUnit(new Unit("88"));
            snDataBp.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            snDataBp.setMac(this.snDevice.getMac());
            deviceData.setSnDataBp(snDataBp);
            deviceData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
            return deviceData;
        }
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }



    @Override
    protected void onConnectReady() {
        // The command is sent once now and once more from a five-second timer on the single-thread
        // scheduler.
        this.connectDevice();
        Observable.timer(5L, TimeUnit.SECONDS).observeOn(Schedulers.single()).subscribe((e) -> {
            this.onTimerFired(e);
        });
    }

    private void onTimerFired(Long t) {
        this.connectDevice();
    }

    private void connectDevice() {
        // The command has six fixed bytes and a checksum; date[6] is still 0 when summed, so it
        // adds nothing, and -3 - 3 - 6 + 5 + 13 + 10 gives 16.
        UUID controlUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
        byte[] date = new byte[7];
        date[0] = -3;
        date[1] = -3;
        date[2] = -6;
        date[3] = 5;
        date[4] = 13;
        date[5] = 10;
        date[6] = checksum(date, 0, 7);
        this.writeWithStep(controlUuid, date, 20, new BleStep("ok"));
    }

    /**
     * Sums bytes[offset] through bytes[offset+count-1] and wraps modulo 256 through the byte cast,
     * so 100 + 100 gives -56.
     */
    public static byte checksum(byte[] bytes, int offset, int count) {
        byte sum = 0;
        for(int i = offset; i < offset + count; ++i) {
            sum = (byte)(sum + bytes[i]);
        }
        return sum;
    }
}
