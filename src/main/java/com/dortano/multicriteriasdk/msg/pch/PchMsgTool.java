/*
 * Handles a PCH device over a classic Bluetooth connection. Incoming bytes go to the
 * EA_12AndKA_11AndPCH100 parser, and each complete record is copied into the same SnDataPch and
 * DeviceDetectionData shape that PchDeviceAdapter builds. It is then sent through
 * SnDeviceReceiver. No command is written on connect, so this tool only listens.
 */
package com.dortano.multicriteriasdk.msg.pch;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataPch;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.msg.eaka.EA_12AndKA_11AndPCH100;

public class PchMsgTool extends BaseBoothMsgTool {

    public PchMsgTool(Context context, SNDevice device) {
        super(context, device);
    }

    @Override
    protected void onMessage(Object sourceObj) {

    }

    @Override
    protected void onDataReceived(byte[] data) {

        EA_12AndKA_11AndPCH100 pch100 = EA_12AndKA_11AndPCH100.getPch100Instance();

        // A false result means no complete record yet, and nothing is sent for these bytes.
        boolean isReceived = pch100.receive(data);
        if(isReceived) {
            DeviceDetectionData deviceDetectionData = new DeviceDetectionData();

            SnDataPch snDataPch = new SnDataPch();
            snDataPch.setTestTime(pch100.testTime);
            snDataPch.setSn(pch100.sn);
            snDataPch.setTemperature(pch100.temperature +"");
            snDataPch.setUnit(new Unit(pch100.unit));
            snDataPch.setSampleType(new SampleType(pch100.sampleType));
            snDataPch.setTestResult(pch100.testResult);
            snDataPch.setLo(pch100.Lo);
            snDataPch.setHI(pch100.HI);

            deviceDetectionData.setSnDataPch(snDataPch);
            // Create time is the device's test time.
            deviceDetectionData.setCreateTime(pch100.testTime);

            SnDeviceReceiver.sendDeviceData(this.context, this.device, deviceDetectionData);
        }
    }

    /**
     * Left empty: nothing is sent to the device when it connects.
     */
    @Override
    protected void onConnected(BluetoothConnection connection) {
    }

}
