/*
 * Checked EasyBleException for an unsupported device; the SNDevice constructor builds its message
 * from the device name.
 */
package com.dortano.multicriteriasdk.blebooth;

import com.dortano.multicriteriasdk.entity.SNDevice;

public class EasyBleUnsupportedDeviceException extends EasyBleException {
    public EasyBleUnsupportedDeviceException(String message) {
        super(message);
    }

    public EasyBleUnsupportedDeviceException(SNDevice device) {
        this("UnsupportedDevice : " + device.getDeviceName());
    }
}
