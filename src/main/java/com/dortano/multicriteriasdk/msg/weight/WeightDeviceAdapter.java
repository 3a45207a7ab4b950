/*
 * Decodes scale notifications and pushes each non-zero weight straight to
 * SnDeviceReceiver.sendDeviceData. decode forwards to decodeWeight, which needs more than 20 bytes
 * and searches for the byte pair 0xCA 0x20. It reads the two bytes 10 and 11 places after that
 * pair and converts them with SN_ReceiveLib.toFloatHundredths. decode always returns null, so
 * results leave only through the receiver.
 */
package com.dortano.multicriteriasdk.msg.weight;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataWeight;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class WeightDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG = WeightDeviceAdapter.class.getSimpleName();
    public static String notifyCharUuid = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    private Context context;

    private SNDevice snDevice;

    @Override
    public Object decode(UUID characteristic, byte[] value) {
        return decodeWeight(characteristic, value);
    }


    @Override
    public void handleData(Object data) {
    }

    public WeightDeviceAdapter(BleCenterManager centerManager, SNDevice device) {
        super(centerManager);
        context = centerManager.getContext();
        this.snDevice = device;
    }

    public DeviceDetectionData decodeWeight(UUID characteristic, byte[] value) {
        LogUtils.d(TAG, "parseData:data.length---" + value.length);
        if (value == null || value.length <= 20) {
            return null;
        }
        // If the pair is never found, xk stays 0 and bytes 10 and 11 of the packet are read; a
        // pair at index 3 means bytes 13 and 14.
        int xk = 0;
        for (int i = 0; i < value.length - 1; i++) {
            if ((value[i] == (byte) 0xca) && value[i + 1] == (byte) 0x20) {
                xk = i;
                break;
            }
        }
        // With xk at 0 this always passes, because the packet is longer than 20 bytes.
        if (value.length <= xk + 11) {
            return null;
        }
        int rlowc = xk + 10;
        int rhigc = xk + 11;
        float weightData = SN_ReceiveLib.toFloatHundredths(value[rlowc] & 0xFF, value[rhigc] & 0xFF);
        // An exact zero reading is dropped without notifying anyone.
        if (weightData == 0) {
            LogUtils.d(TAG, "parseData:重量---0---不返回");
            return null;
        }
        LogUtils.d(TAG, "parseData:重量---" + weightData);
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        SnDataWeight snDatas2 = new SnDataWeight();
        snDatas2.setWeight(weightData + "");
        snDatas2.setTestTime(TimerHelper.getNowSystemTimeHHMMSS());
        deviceDetectionData.setSnDataWeight(snDatas2);
        deviceDetectionData.setCreateTime(TimerHelper.getNowSystemTimeHHMMSS());
        SnDeviceReceiver.sendDeviceData(context, snDevice, deviceDetectionData);
        // The result was already sent above, so callers of decode always receive null.
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        // Empty arrays here, while getIndicateUuids returns null.
        return new UUID[0];
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[0];
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

}
