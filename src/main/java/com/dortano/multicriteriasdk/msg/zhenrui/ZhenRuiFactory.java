/*
 * Builds ZhenRuiDeviceAdapter instances; the base Factory keeps the BleCenterManager and device,
 * and each create() call hands them to a new adapter.
 */
package com.dortano.multicriteriasdk.msg.zhenrui;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class ZhenRuiFactory extends DeviceAdapter.Factory {

    /**
     * Static shorthand for the constructor.
     */
    public static ZhenRuiFactory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {

        return new ZhenRuiFactory(centerManager, device);
    }

    public ZhenRuiFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {

        super(centerManager, device);

    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {

        return new ZhenRuiDeviceAdapter(centerManager, device);
    }

}
