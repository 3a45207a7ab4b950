package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the unserved FastBle library: indication events of one characteristic.
 */
public abstract class BleIndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
