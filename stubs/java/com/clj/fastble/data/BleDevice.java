package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the unserved FastBle library: a device found in a scan or connected by mac, with
 * the advertising data it sent.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
