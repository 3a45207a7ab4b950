/*
 * Collects text from a classic Bluetooth connection until it holds a complete FER reading, then
 * broadcasts the reading as SnDataAnemia through SnDeviceReceiver. Each chunk is decoded as
 * GB18030 and appended to a buffer kept between calls. A chunk that is exactly the byte 0x02
 * clears the buffer first, and a finished reading clears it again, so partial text carries over
 * until the "ng/ml" unit arrives.
 */
package com.dortano.multicriteriasdk.msg.fer;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataAnemia;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class FerMsgTool extends BaseBoothMsgTool {
    private String TAG = FerMsgTool.class.getSimpleName();
    /**
     * Holds decoded text across onDataReceived calls until a reading is complete.
     */
    private StringBuffer buffer = new StringBuffer();
    public FerMsgTool(Context context, SNDevice device) {
        super(context, device);
    }
    @Override
    protected void onConnected(BluetoothConnection bluetoothConnection) {
    }
    @Override
    protected void onMessage(Object msg) {
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onDataReceived(byte[] value) {
        try {
            // The hex of the whole chunk is compared, so 0x02 inside a longer chunk causes no
            // reset; the 0x02 chunk itself is still appended after the reset.
            if(ByteUtil.bytesToHexLower(value).equals("02")){
                buffer.setLength(0);//重置buff长度
            }
            String data = new String(value,"GB18030");
            buffer.append(data);

            data = buffer.toString();
            if(data.indexOf("ng/ml")!=-1){
                DeviceDetectionData data2 = new DeviceDetectionData();
                SnDataAnemia snDataAnemia = new SnDataAnemia();
                snDataAnemia.setUint("ng/ml");
                // The value sits between "FER" and two characters before "ng/ml": for
                // "FER|35.2||ng/ml", e is 8, result is "FER|35.2" and split[1] is "35.2".
                int e = data.indexOf("ng/ml")-2;
                int s = data.indexOf("FER");
                String result = data.substring(s,e);
                LogUtils.d(TAG, "result = " + result);
                String[] split = result.split("\\|");
                snDataAnemia.setFer(split[1]);
                data2.setSnDataAnemia(snDataAnemia);
                SnDeviceReceiver.sendDeviceData(context,device,data2);
                buffer.setLength(0);//重置buff长度
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();


        }

    }
}
