package com.dortano.multicriteriasdk;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A BLE measuring device on Robolectric's Bluetooth shadows: it advertises its name (and data) to
 * scans, accepts a GATT connection with one service, lets its characteristics notify, records what
 * the app writes and notifies the bytes a test gives it.
 */
public class BleDeviceStandIn {
    public final BluetoothDevice device;
    /**
     * The app's writes are added from GATT callbacks while the test reads, so the list is
     * synchronized.
     */
    public final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
    private final BluetoothGattService service;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public BleDeviceStandIn(String mac, String name, String service, String... characteristics) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        this.service = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : characteristics) {
            this.service.addCharacteristic(new BluetoothGattCharacteristic(uuid(c),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        }
        // accept runs when the app connects to this device.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    static UUID uuid(String shortId) {
        // shortId must be four hex digits. "ffe0" becomes 0000ffe0-0000-1000-8000-00805f9b34fb, on
        // the Bluetooth base UUID.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * From now on every LE scan finds the device, with its name and the given AD structures.
     */
    public void advertise(byte[] data) {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        // One AD structure holds the name, type 0x09 (complete local name), and its length byte
        // counts the type byte. "EMP-UI" gives length 7 and 8 bytes before data. data must itself
        // be whole AD structures, or empty.
        byte[] record = new byte[name.length + 2 + data.length];
        // A name over 254 bytes would overflow this length byte.
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        System.arraycopy(data, 0, record, name.length + 2, data.length);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        gatt = newGatt;
        // The app's own callback is kept before it is replaced, so the forwarder and send() can
        // reach it.
        app = shadow.getGattCallback();
        // The service and its notifications are set up before the connection is reported, so
        // discovery finds them.
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(c);
        }
        // Only connection, discovery and write events pass through here. send() calls the app's
        // callback directly.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Cloned so a later change to the value's array cannot alter this record.
                written.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        shadow.notifyConnection(device.getAddress());
    }

    public boolean isConnected() {
        // False until the app has connected once.
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /**
     * Notifies data on the characteristic, as the device does when it has something to say.
     */
    public void send(String characteristic, byte[] data) {
        // Call only after the app has connected (app is null before that), and only with a
        // characteristic given to the constructor.
        BluetoothGattCharacteristic c = service.getCharacteristic(uuid(characteristic));
        c.setValue(data);
        app.onCharacteristicChanged(gatt, c);
    }
}
