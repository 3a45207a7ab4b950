/*
 * Builds a PchDeviceAdapter for one device. The BleCenterManager and SNDevice given to the
 * constructor or to newInstance are kept by the base Factory. Each call to create passes them to a
 * new adapter.
 */
package com.dortano.multicriteriasdk.msg.pch;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class PchFactory extends DeviceAdapter.Factory {
    public PchFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }
    public static PchFactory newInstance(@NonNull BleCenterManager centerManager, @NonNull SNDevice device){
        return new PchFactory(centerManager,device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        // Each call returns a fresh adapter.
        return new PchDeviceAdapter(centerManager,device);
    }
}
