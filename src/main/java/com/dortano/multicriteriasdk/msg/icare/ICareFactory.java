/*
 * Factory that makes ICareAdapter instances: create builds a fresh adapter on each call from the
 * manager and device held by the DeviceAdapter.Factory superclass, and newInstance only wraps the
 * constructor.
 */
package com.dortano.multicriteriasdk.msg.icare;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class ICareFactory extends DeviceAdapter.Factory {
    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new ICareAdapter(centerManager, device);
    }

    public static ICareFactory newInstance(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        return new ICareFactory(centerManager, device);
    }

    public ICareFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);
    }
}
