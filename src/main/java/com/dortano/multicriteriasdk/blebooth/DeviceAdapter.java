/*
 * Contract for a per-device adapter: connect and start, accept commands, decode raw bytes into T,
 * name the service, notify and indicate UUIDs, and disconnect.
 */
package com.dortano.multicriteriasdk.blebooth;

import com.dortano.multicriteriasdk.entity.SNDevice;

import java.util.UUID;

public interface DeviceAdapter<T> {
    public void connectThenStart(SNDevice device);

    public void handleData(Object obj) throws EasyBleException;

    public T decode(UUID uuid, byte[] data);

    public UUID[] getServiceUuids();

    public UUID[] getNotifyUuids();

    public UUID[] getIndicateUuids();

    public void disconnect2();

    public void stop();

    /**
     * Holds the manager and the device so that each concrete factory's create can build an adapter
     * for them.
     */
    abstract class Factory {
        protected SNDevice device;
        protected BleCenterManager centerManager;

        public Factory(BleCenterManager centerManager, SNDevice device) {
            this.centerManager = centerManager;
            this.device = device;
        }

        public abstract DeviceAdapter<?> create();

        @Override
        public String toString() {
            return "Factory{}" + getClass().getName();
        }
    }
}
