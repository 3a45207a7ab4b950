/*
 * Supplies UrionDeviceAdapter instances for one device and BLE center manager through the
 * DeviceAdapter.Factory contract. The static create only wraps the constructor, and create()
 * builds a new adapter from the manager and device the superclass holds.
 */
package com.dortano.multicriteriasdk.urion;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class UrionFactory extends DeviceAdapter.Factory {

    public UrionFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }


    public static UrionFactory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device){
        return new UrionFactory(centerManager,device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new UrionDeviceAdapter(this.centerManager, this.device);
    }
}
