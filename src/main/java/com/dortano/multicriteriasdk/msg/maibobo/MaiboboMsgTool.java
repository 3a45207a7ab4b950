/*
 * Reads a classic Bluetooth blood pressure monitor. onConnected starts a BlueToothStateMachine on
 * the connection's input stream, reports connect state code 2 and writes a hex command. The
 * machine hands parsed frames back through onFrame and reports failures through onError. Frames of
 * type 1 are sorted by subType, and a finished measurement becomes an SnDataBp record sent out
 * through SnDeviceReceiver. The connection field is set only in onConnected, so the callbacks rely
 * on that call having come first.
 */
package com.dortano.multicriteriasdk.msg.maibobo;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

public class MaiboboMsgTool extends BaseBoothMsgTool implements BlueToothStateMachine.DealMsgHandler {
    private BluetoothConnection connection;
    private static final String TAG = MaiboboMsgTool.class.getSimpleName();
    private BlueToothStateMachine stateMachine;

    public MaiboboMsgTool(Context context, SNDevice device) {
        super(context, device);

    }

    @Override
    public Boolean isConnectable() {
        return true;
    }

    @Override
    public void onConnected(BluetoothConnection connection) {
        this.connection = connection;
        // The machine is started before the first write, so a reader is already running when the
        // device answers.
        stateMachine = new BlueToothStateMachine(this, connection.getInputStream());
        stateMachine.start();
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(2));
        byte[] readDev = "cc80020301010001".getBytes();
        readDev = hexToBytes(readDev);
        this.connection.write(readDev);
        LogUtils.d(TAG, "发送连接血压计指令：cc80020301010001");
    }


    @Override
    protected void onMessage(Object sourceObj) {

    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    /**
     * Handles a parsed frame; subType 6 carries a finished measurement.
     */
    private void dispatchMessage(int type, int subType, byte[] payload) {
        // Frames of any other type are ignored, as are subTypes 5 and 7 and any subType not
        // listed.
        if (type == 1) {
            switch (subType) {
                case 6:  //测量完成
                    LogUtils.d(TAG,"测量完成");
                    handleMeasurement(payload);
                    break;
                case 5:
                    break;
                case 7:
                    break;
                case 1:
                    // On subType 1 a second command is written, which the log names a battery
                    // query, and state code 2 is sent again.
                    connection.write(hexToBytes("cc80020304040001".getBytes()));
                    LogUtils.d(TAG,"发送查询电量指令：cc80020304040001");
                    SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(2));
                    break;
                case 4:
                    // Reads payload[0], so this subType needs a non-empty payload.
                    LogUtils.d(TAG, "关机应答" + (payload[0] & 0xff));
                    break;
                default:
            }
        }


    }

    private void handleMeasurement(byte[] payload) {
        // Reads below reach index 12, so any payload shorter than 13 bytes is dropped without a
        // result.
        if (payload.length < 13) {
            return;
        }

        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        SnDataBp dataBp = new SnDataBp();
        int alpha = (int) Math.pow(2, 8);
        // Big-endian over bytes 7 and 8: 256 * payload[7] + payload[8], so 0x00 and 0x78 give 120.
        // Masking with 0xff keeps each byte in 0 to 255.
        int hightBlood = (alpha * (payload[7] & 0xff) + (payload[8] & 0xff));
        dataBp.setBloodMeasureHigh(Math.abs(hightBlood));
        int lowBlood = (payload[10] & 0xff);
        dataBp.setBloodMeasureLow(Math.abs(lowBlood));
        int pulseSate = (int) Math.pow(2, 4);
        // Byte 11 is weighted by 16, not 256, then byte 12 is added, so 4 and 8 give 4 * 16 + 8 =
        // 72.
        int pulseSate1 = ((payload[11] & 0xff) * pulseSate + (payload[12] & 0xff));
        dataBp.setCheckHeartRate(pulseSate1);
        dataBp.setUnit(new Unit("88"));
        dataBp.setTestTime(TimerHelper.getNowSystemTimeToMinute());
        deviceDetectionData.setSnDataBp(dataBp);
        deviceDetectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
        SnDeviceReceiver.sendDeviceData(context, device, deviceDetectionData);
    }

    @Override
    public void onFrame(int type, int subType, byte[] payload) {
        dispatchMessage(type, subType, payload);
    }

    @Override
    public void onError() {
        // Reports state code 0 before closing the connection.
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
        connection.disconnect();
    }
    /**
     * 编码转换
     */
    public byte[] hexToBytes(byte[] b) {
        // Each output byte needs two hex characters, so input of odd length logs an error and
        // returns null.
        if ((b.length % 2) != 0) {
            System.out.println("ERROR: 转化失败  le= " + b.length + " b:" + b.toString());
            return null;
        }
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            // Each pair is parsed in base 16, so "1f2a" gives 0x1F then 0x2A. The cast keeps the
            // low 8 bits, so "ff" becomes -1. A non-hex character makes parseInt throw
            // NumberFormatException.
            String item = new String(b, n, 2);
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

}
