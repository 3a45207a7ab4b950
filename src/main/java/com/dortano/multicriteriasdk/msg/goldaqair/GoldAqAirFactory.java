/*
 * Factory that makes GoldAqAirDeviceAdapter instances: create builds a fresh adapter on each call
 * from the manager and device held by the DeviceAdapter.Factory superclass, and newInstance only
 * wraps the constructor.
 */
package com.dortano.multicriteriasdk.msg.goldaqair;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class GoldAqAirFactory extends DeviceAdapter.Factory {
    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new GoldAqAirDeviceAdapter(centerManager, device);
    }

    public static GoldAqAirFactory newInstance(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        return new GoldAqAirFactory(centerManager, device);
    }

    public GoldAqAirFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }
}
