package com.dortano.multicriteriasdk;

import android.bluetooth.BluetoothDevice;

public interface ScanCallBack {
    /**
     * Called once for each matching device; in a BLE scan getData is called right before it.
     */
    void getScanResult(BluetoothDevice bluetoothDevice);

    void complete();
    /**
     * 扫描到设备时返回其广播包
     *
     * @param bluetoothDevice bluetoothDevice
     * @param data            data
     */
    void getData(BluetoothDevice bluetoothDevice, byte[] data);

}
