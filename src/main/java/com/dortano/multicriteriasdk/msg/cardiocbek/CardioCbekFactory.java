package com.dortano.multicriteriasdk.msg.cardiocbek;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.sxl.SlxDeviceAdapter;

/**
 * The blood-lipid analyser speaks the same SN protocol as the SLX one, so each create call builds a
 * SlxDeviceAdapter, which fills SnDataCardioCbek.
 */
public class CardioCbekFactory extends DeviceAdapter.Factory {

    /**
     * Same as calling the constructor.
     */
    public static CardioCbekFactory create(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        return new CardioCbekFactory(centerManager, device);
    }

    public CardioCbekFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }

    /**
     * Hands out a new SlxDeviceAdapter on each call, so no adapter state is shared between calls.
     */
    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new SlxDeviceAdapter(centerManager, device);
    }
}
