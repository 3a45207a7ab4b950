/*
 * Callback contract for an SNDevice's connection state, progress steps and received data.
 */
package com.dortano.multicriteriasdk.blebooth;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;

public interface BleDeviceListener {
    void onConnectState(SNDevice device, BoothDeviceConnectState deviceState);

    void onStep(SNDevice device, BleStep step);

    void onDataReceived(SNDevice device, BleDataType type, Object data);
}
