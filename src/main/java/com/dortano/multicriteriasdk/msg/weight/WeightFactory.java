/*
 * Binds a BleCenterManager and SNDevice, stored by the DeviceAdapter.Factory superclass, to the
 * weight adapter so the BLE layer can build it on demand.
 */
package com.dortano.multicriteriasdk.msg.weight;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class WeightFactory  extends DeviceAdapter.Factory {

    static public WeightFactory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device){
        return new WeightFactory(centerManager,device);
    }

    public WeightFactory(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new WeightDeviceAdapter(centerManager,device);
    }
}
