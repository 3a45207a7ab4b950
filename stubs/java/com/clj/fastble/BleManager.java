package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the unserved FastBle library: scans with the platform LE scanner (each device
 * reported once per scan, the scan ends after the rule's timeout), connects by mac through
 * BluetoothDevice.connectGatt, discovers services, and routes notifications, indications and write
 * results of the connected GATT to the callbacks given for each characteristic. As in the library,
 * connection events reach the BleGattCallback on the main thread.
 */
public class BleManager {
    private static BleManager instance;

    private Context context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private ScanCallback leScanCallback;
    private BleScanCallback bleScanCallback;
    private List<BleDevice> scanResults;
    private ScheduledFuture<?> scanTimeout;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public synchronized void scan(final BleScanCallback callback) {
        BluetoothLeScanner scanner = adapter() == null || !adapter().isEnabled() ? null : adapter().getBluetoothLeScanner();
        if (scanState == BleScanState.STATE_SCANNING || scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        bleScanCallback = callback;
        scanResults = new ArrayList<>();
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onFound(result);
            }
        };
        callback.onScanStarted(true);
        // When the timeout ends the scan, onScanFinished runs on this timer thread; the library
        // reports it on the main thread.
        scanTimeout = timer.schedule(new Runnable() {
            @Override
            public void run() {
                cancelScan();
            }
        }, scanRule.getScanTimeOut(), TimeUnit.MILLISECONDS);
        scanner.startScan(leScanCallback);
    }

    private void onFound(ScanResult result) {
        BleScanCallback callback;
        BleDevice bleDevice;
        synchronized (this) {
            if (scanState != BleScanState.STATE_SCANNING) {
                return;
            }
            for (BleDevice found : scanResults) {
                if (found.getMac().equals(result.getDevice().getAddress())) {
                    return;
                }
            }
            ScanRecord record = result.getScanRecord();
            bleDevice = new BleDevice(result.getDevice(), record == null ? null : record.getBytes());
            scanResults.add(bleDevice);
            callback = bleScanCallback;
        }
        callback.onScanning(bleDevice);
    }

    public void cancelScan() {
        BleScanCallback callback;
        List<BleDevice> results;
        synchronized (this) {
            if (scanState != BleScanState.STATE_SCANNING) {
                return;
            }
            scanState = BleScanState.STATE_IDLE;
            scanTimeout.cancel(false);
            if (adapter().getBluetoothLeScanner() != null) {
                adapter().getBluetoothLeScanner().stopScan(leScanCallback);
            }
            callback = bleScanCallback;
            results = scanResults;
        }
        callback.onScanFinished(results);
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        Connection connection = new Connection(new BleDevice(device, null), callback);
        connections.put(mac, connection);
        callback.onStartConnect();
        // autoConnect is always false here; the library takes it from the scan rule.
        connection.gatt = device.connectGatt(context, false, connection);
        return connection.gatt;
    }

    /**
     * The device reports the disconnection through the GATT callback, which then calls onDisConnected.
     */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection != null) {
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : connections.values()) {
            disconnect(connection.bleDevice);
        }
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        BluetoothGattCharacteristic characteristic = find(bleDevice, serviceUuid, characteristicUuid);
        // Only the local flag is set and success is reported at once; the library also writes the
        // notification descriptor and reports after that write.
        if (characteristic == null || !connections.get(bleDevice.getMac()).gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException("this characteristic not support notify!"));
            return;
        }
        connections.get(bleDevice.getMac()).notifyCallbacks.put(characteristic.getUuid(), callback);
        callback.onNotifySuccess();
    }

    public void indicate(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        BluetoothGattCharacteristic characteristic = find(bleDevice, serviceUuid, characteristicUuid);
        // As with notify, no descriptor is written here, unlike the library.
        if (characteristic == null || !connections.get(bleDevice.getMac()).gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onIndicateFailure(new BleException("this characteristic not support indicate!"));
            return;
        }
        connections.get(bleDevice.getMac()).indicateCallbacks.put(characteristic.getUuid(), callback);
        callback.onIndicateSuccess();
    }

    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = find(bleDevice, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException("this characteristic not support write!"));
            return;
        }
        Connection connection = connections.get(bleDevice.getMac());
        connection.writeCallbacks.put(characteristic.getUuid(), callback);
        // The whole array goes in one write; the library splits long data into 20-byte packets and
        // reports each by current and total.
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallbacks.remove(characteristic.getUuid());
            callback.onWriteFailure(new BleException("gatt writeCharacteristic fail"));
        }
    }

    private BluetoothGattCharacteristic find(BleDevice bleDevice, String serviceUuid, String characteristicUuid) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null || serviceUuid == null || serviceUuid.isEmpty()) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    private static void onMain(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        final Map<UUID, BleIndicateCallback> indicateCallbacks = new ConcurrentHashMap<>();
        final Map<UUID, BleWriteCallback> writeCallbacks = new ConcurrentHashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            this.gatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connections.remove(bleDevice.getMac(), this);
                gatt.close();
                final boolean wasConnected = connected;
                connected = false;
                onMain(() -> {
                    if (wasConnected) {
                        callback.onDisConnected(activeDisconnect, bleDevice, gatt, status);
                    } else {
                        callback.onConnectFail(bleDevice, new BleException("connect fail, status " + status));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                onMain(() -> callback.onConnectSuccess(bleDevice, gatt, status));
            } else {
                gatt.disconnect();
            }
        }

        /**
         * Here these callbacks run on the GATT callback thread; the library posts them to the main
         * thread.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            if (notifyCallback != null) {
                notifyCallback.onCharacteristicChanged(value);
            }
            BleIndicateCallback indicateCallback = indicateCallbacks.get(characteristic.getUuid());
            if (indicateCallback != null) {
                indicateCallback.onCharacteristicChanged(value);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback writeCallback = writeCallbacks.remove(characteristic.getUuid());
            if (writeCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeCallback.onWriteSuccess(1, 1, characteristic.getValue());
            } else {
                writeCallback.onWriteFailure(new BleException("write fail, status " + status));
            }
        }
    }
}
