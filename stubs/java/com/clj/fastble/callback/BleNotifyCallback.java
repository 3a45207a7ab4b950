package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the unserved FastBle library: notification events of one characteristic.
 */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
