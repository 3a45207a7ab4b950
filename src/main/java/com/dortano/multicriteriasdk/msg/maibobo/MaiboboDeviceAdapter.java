/*
 * Adapts a BLE device exposing service 0000fff0 and notify characteristic 0000fff1 to the SDK's
 * device-adapter interface. Each notification is passed to a BluetoothStateMachineGatt, which
 * reports parsed messages through its callback. A message with command 0x01 and result 0x06
 * becomes a blood-pressure record sent through SnDeviceReceiver. decode always returns null, so
 * readings leave only by that broadcast. disconnect2 disables the state machine before the base
 * disconnect runs.
 */
package com.dortano.multicriteriasdk.msg.maibobo;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class MaiboboDeviceAdapter extends DefaultDeviceAdapter{

    private static final String TAG = "MaiboboDeviceAdapter";
    private SNDevice device5;
    private BluetoothStateMachineGatt stateMachine;

    public MaiboboDeviceAdapter(BleCenterManager manager, @NonNull SNDevice sndevices) {
        super(manager);
        this.device5 = sndevices;
        if (stateMachine == null) {
            // The callback unpacks each parsed message into command, result and payload for
            // onMeasureResult.
            stateMachine = new BluetoothStateMachineGatt(new BluetoothStateMachineGatt.ResolveResultCallback() {
                @Override
                public void onResult(ResultFromTurg resultFromTurg) {
                    onMeasureResult(resultFromTurg.getCommand(), resultFromTurg.getResult(), resultFromTurg.getPayload());
                }
            });
        }

    }

    @Override
    public Object decode(UUID characteristic, byte[] value) {
        return parseData(characteristic, value);
    }

    @Override
    public void handleData(Object data) {

    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    public DeviceDetectionData parseData(UUID characteristic, byte[] data) {
        LogUtils.d(TAG, "parseData:---bleDeviceTypeEnum------= " + device5.toString());

        // On each notification the chunk is fed first, then the machine is enabled and started,
        // and null is returned.
        stateMachine.feed(data);
        stateMachine.setEnabled(true);
        stateMachine.start();
        return null;
    }

    private void onMeasureResult(int command, int result, byte[] payload) {
        // Only this command and result pair produces a record; every other message is ignored.
        if (command == 0x01 && result == 0x06) {
            Log.v(TAG, "测量完成");
            buildBpData(payload);
        }
    }

    private void buildBpData(byte[] payload) {
        DeviceDetectionData deviceDetectionData=new DeviceDetectionData();
        SnDataBp snDataBp=new SnDataBp();
        int temp=(int) Math.pow(2.0D, 8.0D);
        // Systolic value is big-endian over bytes 7 and 8: 0x00, 0x78 gives 0 * 256 + 120 = 120.
        int h=Math.abs((payload[7]&0xff)*temp+(payload[8]&0xff));
        // Diastolic value is the single unsigned byte at index 10.
        int l=Math.abs(payload[10]&0xff);
        // Byte 11 is shifted by 4, not 8, before adding byte 12: 0x01, 0x10 gives 16 + 16 = 32.
        // The payload needs at least 13 bytes, or indexing throws.
        int ph=((payload[11]&0xff)<<4)+(payload[12]&0xff);

        snDataBp.setBloodMeasureHigh(h);
        snDataBp.setBloodMeasureLow(l);
        snDataBp.setCheckHeartRate(ph);
        snDataBp.setUnit(new Unit("88"));
        snDataBp.setTestTime(TimerHelper.getNowSystemTimeToMinute());
        snDataBp.setMac(device5.getMac());

        deviceDetectionData.setSnDataBp(snDataBp);
        deviceDetectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());

        SnDeviceReceiver.sendDeviceData(centerManager.getContext(), device5, deviceDetectionData);
    }

    @Override
    public void disconnect2() {
        LogUtils.d(TAG, "disconnect: ");
        // Disabled before the base disconnect so the machine is switched off before the link goes
        // down.
        stateMachine.setEnabled(false);
        super.disconnect2();
    }
}
