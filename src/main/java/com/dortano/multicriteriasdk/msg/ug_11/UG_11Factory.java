/*
 * Binds a BleCenterManager and SNDevice, stored by the DeviceAdapter.Factory superclass, to the
 * UG_11 adapter so the BLE layer can build it on demand.
 */
package com.dortano.multicriteriasdk.msg.ug_11;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class UG_11Factory  extends DeviceAdapter.Factory {

    static public UG_11Factory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device){
        return new UG_11Factory(centerManager,device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new UG_11DeviceAdapter(centerManager,device);
    }

    public UG_11Factory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }
}
