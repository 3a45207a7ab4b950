/*
 * Decodes BLE notifications from a thermometer that sends its readings as ASCII text. The adapter
 * subscribes to characteristic 0000fff3 on service 0000fff0, and decode hands each payload to
 * parseData. parseData yields either a DeviceDetectionData holding a temperature or null. parse
 * and handleData do nothing, so this adapter sends no commands.
 */
package com.dortano.multicriteriasdk.msg.ailikang;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class AiLiKangThermometerAdapter extends DefaultDeviceAdapter {

    private static final String TAG2 = AiLiKangThermometerAdapter.class.getSimpleName();
    private SNDevice device3;
    SN_ReceiveLib receiveLib ;

    public AiLiKangThermometerAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.device3 = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        // No indicate characteristics are used; data arrives only through the notify
        // characteristic.
        return null;
    }

    @Override
    public DeviceDetectionData parse(byte[] bytes) {
        return null;
    }

    @Override
    public void handleData(Object o) {

    }

    @Override
    public Object decode(UUID characteristic, byte[] data) {
        return parseData(characteristic, data);
    }

    /**
     * Accepts only text of at least seven bytes that starts with DT and has 4 at index 2 and 1 at
     * index 3; anything else returns null. Characters 4 and 5 give the whole degrees and character
     * 6 the tenth, so DT41365 becomes 36.5. The test time is the current time to the minute.
     */
    public DeviceDetectionData parseData(UUID characteristic, byte[] data) {
        Log.d(TAG2,"收到信息 "+ ByteUtil.bytesToChars(data));
        DeviceDetectionData detectionData = new DeviceDetectionData();

        String temperaString = ByteUtil.bytesToChars(data);
        if(TextUtils.isEmpty(temperaString) || data.length < 7){
           return null;
        }
        if(temperaString.startsWith("DT") && temperaString.charAt(3) == '1' && temperaString.charAt(2) == '4') {
            String temperature = temperaString.substring(4, 6) + "." + temperaString.substring(6, 7);
            BaseDetectionData tmp = new BaseDetectionData();
            tmp.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            tmp.setTemperature(temperature);
            detectionData.setSnDataTemp(tmp);
        }else{
            detectionData = null;
        }

        return detectionData;
    }
}
