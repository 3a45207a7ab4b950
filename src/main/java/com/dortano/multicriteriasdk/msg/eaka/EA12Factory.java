package com.dortano.multicriteriasdk.msg.eaka;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * Builds a new EA12DeviceAdapter for each create call, bound to the device given to this factory.
 */
public class EA12Factory extends DeviceAdapter.Factory {

    public static EA12Factory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        return new EA12Factory(centerManager, device);
    }

    public EA12Factory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }

    /**
     * Builds a new adapter on each call, so each one has its own parser buffer and partial frames
     * never carry over between connections.
     */
    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new EA12DeviceAdapter(centerManager, device);
    }
}
