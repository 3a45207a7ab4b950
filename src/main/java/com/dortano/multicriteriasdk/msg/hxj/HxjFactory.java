/*
 * Factory that makes HxjDeviceAdapter instances: create builds a new adapter on each call from the
 * manager and device held by the DeviceAdapter.Factory superclass, and newInstance just calls the
 * constructor.
 */
package com.dortano.multicriteriasdk.msg.hxj;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class HxjFactory extends DeviceAdapter.Factory {
    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new HxjDeviceAdapter(centerManager, device);
    }

    public static HxjFactory newInstance(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        return new HxjFactory(centerManager, device);
    }

    public HxjFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }
}
