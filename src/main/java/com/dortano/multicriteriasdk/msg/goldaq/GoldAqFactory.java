/*
 * Factory that builds a new GoldAqDeviceAdapter, using the manager and device passed to its
 * constructor, on each call to create; newInstance is equivalent to calling the constructor.
 */
package com.dortano.multicriteriasdk.msg.goldaq;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class GoldAqFactory extends DeviceAdapter.Factory {
    public static GoldAqFactory newInstance(@NonNull BleCenterManager manager, @NonNull SNDevice device) {
        return new GoldAqFactory(manager,device);
    }
    public GoldAqFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);

    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new GoldAqDeviceAdapter(centerManager, device);
    }

}
