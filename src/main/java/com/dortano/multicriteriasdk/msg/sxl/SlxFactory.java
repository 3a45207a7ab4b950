/*
 * Builds SlxDeviceAdapter instances for one BLE center manager and device. newInstance and the
 * constructor both hand that pair to DeviceAdapter.Factory, and create makes a fresh adapter from
 * the inherited centerManager and device fields on every call.
 */
package com.dortano.multicriteriasdk.msg.sxl;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

    public class SlxFactory extends DeviceAdapter.Factory {
        public static SlxFactory newInstance(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
            return new SlxFactory(centerManager, device);
        }

        public SlxFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
            super(centerManager, device);
        }

        @Override
        public DeviceAdapter<DeviceDetectionData> create() {
            return new SlxDeviceAdapter(centerManager, device);
        }
    }
