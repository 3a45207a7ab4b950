/*
 * Base for a device polling task run on an executor: subclasses implement the loop in run and
 * handle disconnect and messages, while the shared paused flag lets a manager stop work without
 * ending the thread.
 */
package com.dortano.multicriteriasdk.otherbooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;

import java.util.UUID;

public abstract class BaseOtherDeviceTask implements Runnable {
    protected Context context;
    protected SNDevice device;
    /**
     * The standard Bluetooth Serial Port Profile UUID, which IdCardTask uses to open its client
     * socket.
     */
    public UUID sppUuid;

    public abstract boolean isAvailable();

    public boolean paused;

    public BaseOtherDeviceTask(Context context, SNDevice device) {
        sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        // Tasks start paused, so a subclass that checks the flag does no work until
        // setPaused(false) is called.
        this.paused = true;
        this.context = context;
        this.device = device;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public abstract void disconnect();

    public abstract void onMessage(Object message);

}
