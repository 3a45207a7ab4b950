/*
 * Adapts a PCH device on Bluetooth LE to the SDK's device adapter model. Bytes notified on
 * characteristic ffb2 of service ffb0 reach decode. decode passes them to the
 * EA_12AndKA_11AndPCH100 parser and, once that parser reports a full record, copies the parsed
 * fields into an SnDataPch inside a DeviceDetectionData. No indicate characteristics are declared.
 */
package com.dortano.multicriteriasdk.msg.pch;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataPch;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.eaka.EA_12AndKA_11AndPCH100;
import com.dortano.multicriteriasdk.msg.goldaqair.GoldAqAirDeviceAdapter;

import java.util.UUID;

public class PchDeviceAdapter extends DefaultDeviceAdapter {
    private static final String TAG = GoldAqAirDeviceAdapter.class.getSimpleName();
    private SNDevice device;
    SN_ReceiveLib receiveLib;
    @Override
    public Object decode(UUID uuid, byte[] bytes) {

        // Returns null until the parser has a whole record, so callers must handle null.
        return parseDetection(uuid,bytes);
    }

    public PchDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.device = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    public void handleData(Object data) {

    }
    public DeviceDetectionData parseDetection(UUID uuid, byte[] data) {

        EA_12AndKA_11AndPCH100 pch100 = EA_12AndKA_11AndPCH100.getPch100Instance();
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        // Uses the instance returned by getPch100Instance. When receive returns true, its public
        // fields hold the values copied below.
        boolean isReceived = pch100.receive(data);
        if(isReceived) {
            SnDataPch snDataPch = new SnDataPch();
            snDataPch.setTestTime(pch100.testTime);
            snDataPch.setSn(pch100.sn);
            // Temperature is stored as text by string concatenation.
            snDataPch.setTemperature(pch100.temperature +"");
            snDataPch.setUnit(new Unit(pch100.unit));
            snDataPch.setSampleType(new SampleType(pch100.sampleType));
            snDataPch.setTestResult(pch100.testResult);
            snDataPch.setLo(pch100.Lo);
            snDataPch.setHI(pch100.HI);

            deviceDetectionData.setSnDataPch(snDataPch);
            // The record's create time reuses the device's test time, not the phone's clock.
            deviceDetectionData.setCreateTime(pch100.testTime);

            return deviceDetectionData;
        }else {
            return null;
        }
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
        // Null means no indicate characteristics are subscribed.
        return null;
    }
}
