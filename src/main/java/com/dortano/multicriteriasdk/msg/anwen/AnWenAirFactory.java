/*
 * Builds AnwenAirDeviceAdapter instances for one device. The static create wraps the constructor,
 * and each call to the instance create() returns a new adapter that uses the manager and device
 * held by DeviceAdapter.Factory.
 */
package com.dortano.multicriteriasdk.msg.anwen;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class AnWenAirFactory extends  DeviceAdapter.Factory {
    public static AnWenAirFactory create(@NonNull BleCenterManager centerManager,
                                                @NonNull SNDevice snDevice) {
        return new AnWenAirFactory(centerManager, snDevice);
    }

    public AnWenAirFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice snDevice) {
        super(centerManager, snDevice);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new AnwenAirDeviceAdapter(centerManager, device);
    }
}
