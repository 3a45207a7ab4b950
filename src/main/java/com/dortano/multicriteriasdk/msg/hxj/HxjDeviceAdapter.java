/*
 * Runs a comma-separated text protocol with a BLE device and turns its report frames into
 * DeviceDetectionData holding SnDataHxJ. Notified chunks are appended to receivedBuffer until the
 * text forms a whole frame. A '#db_sk_b1_ip' frame with exactly 7 fields is answered with the
 * command from connectDevice. A '#db_sk_report_info_b1' frame with 23 or more fields is parsed,
 * answered with connect2 and returned. hxjData is shared state: each complete frame replaces it
 * and the reply builders read it, so a reply must be built right after its frame is stored.
 */
package com.dortano.multicriteriasdk.msg.hxj;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataHxJ;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.BleStep;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class HxjDeviceAdapter extends DefaultDeviceAdapter {
    private SNDevice snDevice;
    /**
     * Fields of the most recent handshake or report frame; replaced whenever a complete frame is
     * parsed.
     */
    private SnDataHxJ hxjData;
    private final static String logTag = "HxjDeviceAdapter";
    /**
     * Collects text across notifications so that a frame split over several chunks can be joined.
     * It is emptied after each handled frame, or when the text has neither known prefix.
     */
    private StringBuffer receivedBuffer=new StringBuffer();
    private String separator = ",";
    public HxjDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        snDevice = device;
    }

    @Override
    public Object decode(UUID uuid, byte[] data) {
        return parseData(uuid,data);
    }

    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // The bytes are decoded with the platform default charset.
        String strData = new String(data);
        LogUtils.d(logTag, "parseData:----data-----= " + strData);
        receivedBuffer.append(strData);
        String dealData = receivedBuffer.toString();
        LogUtils.d(logTag, "parseData:----dealData-----= " + dealData);
        // String.split drops trailing empty strings, so a frame ending in commas counts fewer
        // fields.
        if(dealData.startsWith("#db_sk_b1_ip")){
            // Exactly 7 fields are needed; with fewer, the buffer is kept to wait for more data.
            // Fields 1 to 5 are stored for the confirmation reply.
            if(dealData.split(separator).length==7){
                String[] parts = dealData.split(",");
                hxjData = new SnDataHxJ();
                hxjData.setType(parts[1]);
                hxjData.setImei(parts[2]);
                hxjData.setProtocolVersion(parts[3]);
                hxjData.setChanneling(parts[4]);
                hxjData.setLength(parts[5]);
                // connectDevice reads hxjData, so it must run after the fields above are set.
                String confirmCmd = connectDevice();
                sendCommand(confirmCmd);
                receivedBuffer.setLength(0);// 清空数据
            }
        }else if(dealData.startsWith("#db_sk_report_info_b1")){
            // Indexes up to 21 are read, so 23 or more fields are required. With fewer, the buffer
            // is kept and waits for the rest of the frame.
            if(dealData.split(separator).length>=23){
                DeviceDetectionData detectionData = new DeviceDetectionData();
                String[] parts = dealData.split(",");
                hxjData = new SnDataHxJ();
                hxjData.setType(parts[1]);
                hxjData.setImei(parts[2]);
                hxjData.setProtocolVersion(parts[3]);
                hxjData.setChanneling(parts[4]);
                hxjData.setLength(parts[5]);
                hxjData.setSum(parts[6]);
                hxjData.setNum(parts[7]);
                hxjData.setData(parts[8]);
                hxjData.setGender(parts[9]);
                hxjData.setAge(parts[10]);
                hxjData.setHeight(parts[11]);
                hxjData.setWeight(parts[12]);
                hxjData.setPefValue(parts[13]);
                hxjData.setFev1Value(parts[14]);
                hxjData.setFvcValue(parts[15]);
                hxjData.setMef75Value(parts[16]);
                hxjData.setMef50Value(parts[17]);
                hxjData.setMef25Value(parts[18]);
                hxjData.setMmefValue(parts[19]);
                hxjData.setReserve(parts[20]);
                hxjData.setData(parts[21]);
                // The acknowledgement is sent before the record is returned. It is built from the
                // report's type, IMEI, protocol version and channel fields just stored.
                String dealDataCmd = connect2();
                sendCommand(dealDataCmd);
                detectionData.setSnDataHxJ(hxjData);
                receivedBuffer.setLength(0);// 清空数据
                return detectionData;
            }
        }else if (!(dealData.startsWith("#db_sk_b1_ip") || dealData.startsWith("#db_sk_report_info"))) {
            receivedBuffer.setLength(0);// 非法字串,直接清空重新读取/
        }
        return null;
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
     * 构建确认指令
     */
    private String connectDevice() {
        // Builds the reply to a '#db_sk_b1_ip' frame. In order, it holds the stored handshake
        // fields, a fixed 1, the stored PEF, FEV1 and FVC values, three fixed 0 fields, the stored
        // gender, age, height and weight, another 0, the current time as HHMMSS, and a closing
        // '0,da'.
        LogUtils.d(logTag, "confirmCmd: ");

        StringBuilder command = new StringBuilder("#db_sk_b1_ip");
        command.append(separator);
        command.append(hxjData.getType());
        command.append(separator);
        command.append(hxjData.getImei());
        command.append(separator);
        command.append(hxjData.getProtocolVersion());
        command.append(separator);
        command.append(hxjData.getChanneling());
        command.append(separator);
        command.append(hxjData.getLength());
        command.append(separator);
        command.append("1");
        command.append(separator);
        command.append(hxjData.getPefValue());
        command.append(separator);
        command.append(hxjData.getFev1Value());
        command.append(separator);
        command.append(hxjData.getFvcValue());
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append(hxjData.getGender());
        command.append(separator);
        command.append(hxjData.getAge());
        command.append(separator);
        command.append(hxjData.getHeight());
        command.append(separator);
        command.append(hxjData.getWeight());
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append(TimerHelper.getNowSystemTimeHHMMSS());
        command.append(separator);
        command.append("0,da");
        return command.toString();
    }
    /**
     * 构建测量数据的回复指令
     */
    private String connect2() {
        // Builds the acknowledgement for a report frame: the first four stored fields, then fixed
        // values, then the '0,da' ending.
        LogUtils.d(logTag, "dealDataCmd: ");
        StringBuilder command = new StringBuilder("#db_sk_report_info_b1");
        command.append(separator);
        command.append(hxjData.getType());
        command.append(separator);
        command.append(hxjData.getImei());
        command.append(separator);
        command.append(hxjData.getProtocolVersion());
        command.append(separator);
        command.append(hxjData.getChanneling());
        command.append(separator);
        command.append("11");
        command.append(separator);
        command.append("1");
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append("0");
        command.append(separator);
        command.append("0,da");
        return command.toString();
    }
    /**
     * 发送数据
     */
    private void sendCommand(String command) {
        // Null or empty commands are skipped.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        // The bytes use the platform default charset and are written to the same characteristic
        // the adapter listens on for notifications.
        writeWithStep(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), command.getBytes(), 20, new BleStep("ok"));
    }

    @Override
    public void handleData(Object data) {
        //do nothing
    }
}
