package com.dortano.multicriteriasdk.msg.eaka;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;

import java.util.UUID;

/**
 * EA-12（血糖、尿酸）与 KA-11（血糖、血酮）的 BLE 适配器：ffb2 通知的数据交给 EA_12AndKA_11AndPCH100 解析，
 * 按样本类型把结果放入血糖、尿酸或血酮
 */
public class EA12DeviceAdapter extends DefaultDeviceAdapter {
    private final SNDevice snDevice;
    private final EA_12AndKA_11AndPCH100 parser = new EA_12AndKA_11AndPCH100();

    public EA12DeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.snDevice = device;
    }

    @Override
    public Object decode(UUID uuid, byte[] data) {
        if (!parser.receive(data)) {
            return null;
        }
        SnDataEaka eaka = new SnDataEaka();
        eaka.setMac(snDevice.getMac());
        eaka.setSn(parser.sn);
        eaka.setTestTime(parser.testTime);
        eaka.setTemperature(parser.temperature + "");
        eaka.setSampleType(new SampleType(parser.sampleType));
        eaka.setLo(parser.Lo);
        eaka.setHI(parser.HI);
        Unit unit = new Unit(parser.unit);
        if (SampleType.BLOOD_SUGAR.equals(parser.sampleType)) {
            eaka.setGlucose(parser.testResult);
            eaka.setGlucoseUnit(unit);
        } else if (SampleType.URIC_ACID.equals(parser.sampleType)) {
            eaka.setUaResult(parser.testResult);
            eaka.setUaResultUnit(unit);
        } else {
            eaka.setKetResult(parser.testResult);
            eaka.setKetResultUnit(unit);
        }
        DeviceDetectionData detectionData = new DeviceDetectionData();
        detectionData.setSnDataEaka(eaka);
        detectionData.setCreateTime(parser.testTime);
        return detectionData;
    }

    @Override
    public void handleData(Object data) {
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
        return null;
    }
}
