/*
 * Turns raw bytes from a classic Bluetooth connection into measurement results for one device.
 * onDataReceived feeds each byte to an SN_ReceiveLib built around this tool and broadcasts each
 * non-null result through SnDeviceReceiver.sendDeviceData. parseData decodes one whole frame into
 * an SnDataACR tagged with the device MAC, and convertResult reads the numeric value from that
 * frame. The connection and message callbacks do nothing here.
 */
package com.dortano.multicriteriasdk.msg.acr;

import android.content.Context;
import android.util.Log;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataACR;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;

public class AcrMsgTool extends BaseBoothMsgTool{
    private static final String TAG = AcrMsgTool.class.getSimpleName();
    private SNDevice device2;
    /**
     * Parser built around this tool at construction; it takes one byte per call, and
     * onDataReceived treats a null return as no result yet.
     */
    SN_ReceiveLib receiveLib;

    public AcrMsgTool(Context context, SNDevice device) {
        super(context, device);
        this.device2 = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    protected void onConnected(BluetoothConnection conn) {

    }

    @Override
    protected void onMessage(Object parsed) {

    }

    @Override
    protected void onDataReceived(byte[] data){
        // Bytes go in one at a time, so a result can complete partway through the array and
        // several can complete in one call; each is broadcast as soon as it appears.
        for (int i = 0; i < data.length; i++) {
            DeviceDetectionData receivedResult = receiveLib.parse(data[i]);
            if (receivedResult != null) {
                SnDeviceReceiver.sendDeviceData(context, device2, receivedResult);
            }
        }
    }

    /**
     * Always returns a non-null DeviceDetectionData whose SnDataACR carries at least the MAC. The
     * value and flags are filled only when byte 3 is 0x08 and byte 5 is a known test mode. Such a
     * frame must hold at least 19 bytes, or reading indexes 17 and 18 throws.
     */
    @Override
    public DeviceDetectionData parseData(byte[] data) {
        DeviceDetectionData detectionData = new DeviceDetectionData();

        SnDataACR dataUcr = new SnDataACR();
        dataUcr.setMac(device2.getMac());
        detectionData.setSnDataACR(dataUcr);

        if(data[3] == 0x08){
            byte testMode = data[5];
            String value = convertResult(data);
            // Bytes 17 and 18 are used twice: convertResult turns them into the reading, and their
            // hex text is a range marker checked against fixed codes below.
            byte[] byte2 = new byte[2];
            System.arraycopy(data, 17, byte2, 0, 2);
            String rangeStr = ByteUtil.bytesToHex(byte2);
            // Mode 0x01 fills mALB, 0x03 fills UCR and 0x05 fills ACR; any other mode leaves the
            // record with only the MAC.
            switch (testMode){
                case 0x01:
                    // A 0000 marker sets the low flag instead of storing the value.
                    if(rangeStr.equals("0000")){
                        dataUcr.setMalbLow(true);
                    }else {
                        //mALB
                        dataUcr.setMalb(value);
                    }
                    break;
                case 0x03:
                    if(rangeStr.equals("0000")){
                        dataUcr.setUcrLow(true);
                    }else {
                        dataUcr.setUcr(value);
                    }
                    break;
                case 0x05:
                    // For ACR, the marker FFFF stores the placeholder ----, 8009 sets the low flag
                    // and E03B the high flag; any other pair is stored as the reading.
                    if(rangeStr.equals("FFFF")){
                        dataUcr.setAcr("----");
                    }else if(rangeStr.equals("8009")){
                        dataUcr.setAcrbLow(true);
                    }else if(rangeStr.equals("E03B")){
                        dataUcr.setAcrbHi(true);
                    }else {
                        dataUcr.setAcr(value);
                    }
                    break;
            }
        }
        return detectionData;
    }

    /**
     * Combines bytes 17 and 18 as unsigned values through toFloatTenths, logs the float and
     * returns it as text.
     */
    private String convertResult(byte[] data){
        String result = Float.toString(SN_ReceiveLib.toFloatTenths((data[17] & 0xff), (data[18] & 0xff)));
        Log.d(TAG, "result:" + result);
        return result;
    }

}
