/*
 * Supplies MaiboboDeviceAdapter instances to the SDK's device-adapter factory mechanism. The
 * manager and device go to the DeviceAdapter.Factory constructor. Each create() call builds a new
 * adapter from the inherited centerManager and device fields, so adapters share no state machine.
 */
package com.dortano.multicriteriasdk.msg.maibobo;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class MaiboboFactory extends DeviceAdapter.Factory {

    public static MaiboboFactory create(@NonNull BleCenterManager bleCenterManager,
                                        @NonNull SNDevice sndevices) {
        return new MaiboboFactory(bleCenterManager, sndevices);
    }

    public MaiboboFactory(@NonNull BleCenterManager bleCenterManager, @NonNull SNDevice sndevices) {
        super(bleCenterManager, sndevices);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new MaiboboDeviceAdapter(centerManager, device);
    }
}
