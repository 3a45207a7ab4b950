/*
 * Builds an EmpUiDeviceAdapter for the manager and device given to the factory; newInstance does
 * the same as the constructor.
 */
package com.dortano.multicriteriasdk.msg.emp;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class EmpUiFactory extends DeviceAdapter.Factory {

    public static EmpUiFactory newInstance(@NonNull BleCenterManager manager, @NonNull SNDevice device) {
        return new EmpUiFactory(manager,device);
    }
    public EmpUiFactory(@NonNull BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager, device);

    }

    @Override
    public DeviceAdapter<DeviceDetectionData> create() {
        return new EmpUiDeviceAdapter(centerManager, device);
    }

}
