/*
 * Decodes BLE notifications from a meter into DeviceDetectionData carrying an SnDataIcare that can
 * hold a glucose or uric acid reading. decode hands each chunk to parseData. parseData feeds it
 * byte by byte to an SN_ReceiveLib built around this adapter and keeps the last non-null result.
 * parse accepts only packets whose byte 3 is 0x04, and byte 11 chooses single-reading or
 * multi-entry handling.
 */
package com.dortano.multicriteriasdk.msg.icare;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataIcare;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class ICareAdapter extends DefaultDeviceAdapter {
    private SNDevice snDevice;
    private final static String logTag = "ICareAdapter";

    @Override
    public Object decode(UUID uuid, byte[] data) {
        return parseData(uuid,data);
    }

    public ICareAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        snDevice = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    /**
     * Created in the constructor with this adapter as its argument.
     */
    SN_ReceiveLib receiveLib;


    /**
     * Returns null if no byte completes a result; only the last completed result is kept.
     */
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        DeviceDetectionData deviceDetectionData = null;
        for (int i = 0; i < data.length; ++i) {
            DeviceDetectionData tmp = receiveLib.parse(data[i]);
            if (tmp != null) {
                deviceDetectionData = tmp;
            }
        }
        return deviceDetectionData;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * 消息处理 需要override 返回的数据检测数据
     */
    @Override
    public DeviceDetectionData parse(byte[] data) {
        Log.i(logTag,"data:"+data);
        Log.i(logTag,"dataForString:"+ ByteUtil.bytesToHex(data));
        // The record and MAC are set up before the length check, so they are dropped on any null
        // return.
        DeviceDetectionData detectionData = new DeviceDetectionData();
        SnDataIcare snDataIcare = new SnDataIcare();
        snDataIcare.setMac(snDevice.getMac());
        detectionData.setSnDataIcare(snDataIcare);
        if (data == null || data.length < 4) {
            return null;
        }
        // Byte 3 is sign-extended, so only non-negative bytes can equal 0x04; every other type
        // returns null.
        int head = data[3];
        switch (head) {
            case 0x04:
                // Bytes 4 to 11 hold the header fields read below, so 12 bytes is the least that
                // can be read.
                if (data.length < 12) {
                    return null;
                }
                byte command = data[4];
                byte model = data[5];
                byte sn0 = data[6];
                byte sn1 = data[7];
                byte sn2 = data[8];
                byte sn3 = data[9];
                // Count of three-byte entries; only the multi-entry branch uses it.
                int lenghth = data[10]&0xff;
                snDataIcare.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                if(data[11]==0x00){
                    // A single reading sits at bytes 12 to 14, a type byte followed by two value
                    // bytes, hence the 15-byte minimum.
                    if (data.length < 15) {
                        return null;
                    }
                    int dataIndex = 12;
                    //浓度
                    byte type = data[dataIndex];
                    float value = SN_ReceiveLib.toFloatTenths(data[dataIndex+1]&0xff,data[dataIndex+2]&0xff);
                    snDataIcare.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                    detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                    // Type 0 stores the value as glucose with sample type 0001. Type 1 stores the
                    // value times 10 as the uric acid result with 0005. Other types leave the
                    // record without a reading.
                    if(type==0){//血糖
                        snDataIcare.setSampleType(new SampleType("0001"));
                        snDataIcare.setGlucose(value);
                    }else if(type==1){//尿酸
                        snDataIcare.setSampleType(new SampleType("0005"));
                        snDataIcare.setUaResult(value*10);
                    }
                }else if(data[11]==0x01){
                    int dataIndex = 12;
                    // Stops after lenghth entries or when fewer than three bytes remain. With 18
                    // bytes, entries start at 12 and 15, and then 18 + 2 < 18 fails. These entries
                    // are only logged, so the returned record has times and MAC but no reading.
                    for(int i=0;i<lenghth && dataIndex+2<data.length;i++){
                        byte type = data[dataIndex];
                        float value = SN_ReceiveLib.toFloatTenths(data[dataIndex+1]&0xff,data[dataIndex+2]&0xff);
                        if(type==0x14){
                            Log.i(logTag,"1血糖:"+value);
                        }else if(type==0x10){
                            Log.i(logTag,"1尿酸:"+value);
                        }
                        dataIndex +=3;
                    }
                }
                // Byte 11 values other than 0x00 and 0x01 also reach here and return a record
                // holding only the MAC and times.
                Log.i(logTag,snDataIcare.toString());
                return detectionData;
        }

        return null;
    }

    @Override
    public void handleData(Object data) {
        //do nothing
    }
}
