/*
 * Base BLE adapter that connects one SNDevice by MAC through the FastBle manager, subscribes to
 * its notify and indicate characteristics, decodes incoming bytes and reports connection states,
 * decoded data and write steps to the listener held by BleCenterManager. connectThenStart stores
 * the device and starts the connect. On success a background setup enables notification, then
 * indication, then calls the onConnectReady hook. Subclasses supply the UUIDs and decode, and
 * override startDetection to send commands. The connected BleDevice and the service UUID picked
 * during notification are shared by the later notify, indicate, write and disconnect calls.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public abstract class DefaultDeviceAdapter implements DeviceAdapter {
    private final String TAG = DefaultDeviceAdapter.class.getSimpleName();

    protected BleCenterManager centerManager;
    protected BleDeviceListener listener;
    protected SNDevice device;
    /**
     * Set only in onConnectSuccess; it is the target of the notify, indicate, write and disconnect
     * calls.
     */
    private BleDevice connectedDevice;
    /**
     * Last state recorded by notifyConnectState, used to drop repeated reports; it starts at 0,
     * the same value reported on disconnect.
     */
    private BoothDeviceConnectState connectState = new BoothDeviceConnectState(0);
    /**
     * True from the start of a connect attempt until it fails or the device disconnects; while it
     * is true, connectThenStart ignores new requests.
     */
    private boolean connecting = false;
    /**
     * First service UUID, set by enableNotification and reused by enableIndication, write2 and
     * writeWithStep.
     */
    private String serviceUuid = "";

    /**
     * The listener is taken once here, but each notify method refreshes it from centerManager
     * before use.
     */
    public DefaultDeviceAdapter(BleCenterManager centerManager) {
        this.centerManager = centerManager;
        if (this.centerManager != null)
            this.listener = this.centerManager.getDeviceListener();
    }

    private void connectDevice() {
        LogUtils.i(TAG, "setupConnection: " + "连接Ble设备：（" + device.getDeviceName() + "：" + device.getMac() + "）");
        connecting = true;
        BleManager.getInstance().connect(device.getMac(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.i(TAG, "onConnectFail " + "Ble设备（" + device.getDeviceName() + "：" + device.getMac() + "）连接失败：" + exception);
                connecting = false;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // connectedDevice is assigned only after this report, so a listener reacting to it
                // cannot yet write through this adapter.
                notifyConnectState(device, new BoothDeviceConnectState(2));
                LogUtils.i(TAG, "onConnectSuccess " + "Ble设备（" + device.getDeviceName() + "----" + bleDevice.getName() + "：" + bleDevice.getMac() + "）连接成功");
                connectedDevice = bleDevice;
                // Runs the setup on RxJava's single-thread scheduler, so the sleeps below run off
                // the connect callback.
                Observable.create((ObservableEmitter<Object> emitter) -> runSetup(emitter)).subscribeOn(Schedulers.single()).subscribe();
            }

            // Order matters: enableNotification sets serviceUuid, which enableIndication then
            // uses. The 500 ms pause comes before any subscription and the 300 ms pause before
            // onConnectReady, about 800 ms in all after connect success.
            private void runSetup(ObservableEmitter<Object> emitter) throws InterruptedException {
                Thread.sleep(500);
                enableNotification();
                enableIndication();
                Thread.sleep(300);
                onConnectReady();
            }

            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.i(TAG, "onDisConnected " + "Ble设备（" + device.getDeviceName() + "----" + bleDevice.getName() + "：" + bleDevice.getMac() + "）断开连接");
                notifyConnectState(device, new BoothDeviceConnectState(0));
                // Clearing the flag here lets a later connectThenStart open a new connection.
                connecting = false;
            }
        });
    }

    private void connect2() {
        connectDevice();
    }

    /**
     * 收到数据时是否不打印日志，默认为false
     *
     * @return {@code true}: 不打印<br>{@code false}: 打印
     */
    protected boolean isSilent() {
        return false;
    }

    /**
     * Hook called on the setup thread once notification and indication have been requested; the
     * default does nothing.
     */
    protected void onConnectReady() {
    }

    public void enableNotification() {
        LogUtils.d(TAG, "enableNotification: ");
        // Only the first entry of each array is used, so two notify UUIDs still yield one
        // subscription to the first. If either array is null or empty, nothing is subscribed and
        // serviceUuid keeps its previous value.
        UUID[] notifyUuids = getCharacteristicUuids();
        UUID[] serviceUuids = getServiceUuids();
        if (notifyUuids == null || notifyUuids.length == 0 || serviceUuids == null || serviceUuids.length == 0)
            return;
        this.serviceUuid = serviceUuids[0].toString();
        BleManager.getInstance().notify(
                connectedDevice,
                serviceUuid,
                notifyUuids[0].toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.i(TAG, "onNotifyFailure （" + device.getDeviceName() + "：" + device.getMac() + "）：" + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (connectedDevice != null && !isSilent()) {
                            LogUtils.i(TAG, "Notify ：收到来自设备（" + device.getDeviceName() + "----" + connectedDevice.getName()
                                    + " ：" + connectedDevice.getMac() + "）的消息 ：" + ByteUtil.bytesToHex(data));
                        }
                        // Decodes with a null UUID; notifyData drops a null decode result, so a
                        // subclass can return null for bytes it does not recognise.
                        notifyData(device, new BleDataType(1), DefaultDeviceAdapter.this.decode(null, data));
                    }
                });
    }

    public void enableIndication() {
        // The default getIndicateUuids returns null, so indication is set up only when a subclass
        // overrides it; it reuses the service chosen by enableNotification.
        UUID[] indicateUuids = getIndicateUuids();
        if (indicateUuids == null || indicateUuids.length == 0)
            return;
        BleManager.getInstance().indicate(
                connectedDevice,
                serviceUuid,
                indicateUuids[0].toString(),
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (!isSilent()) {
                            LogUtils.i(TAG, "Indicate ：收到来自设备（" + device.getDeviceName() + "----" + connectedDevice.getName()
                                    + " ：" + connectedDevice.getMac() + "）的消息 ：" + ByteUtil.bytesToHex(data));
                        }
                        notifyData(device, new BleDataType(1), DefaultDeviceAdapter.this.decode(null, data));
                    }
                });
    }

    @Override
    public void disconnect2() {
        LogUtils.d(TAG, "disconnect: ");
        // The state is reported here directly. When onDisConnected later reports 0 again,
        // notifyConnectState drops it as a repeat once 0 has been recorded.
        BleManager.getInstance().disconnect(connectedDevice);
        notifyConnectState(device, new BoothDeviceConnectState(0));
    }

    @Override
    public void connectThenStart(SNDevice device) {
        LogUtils.d(TAG, "connectThenStart: ");
        if (connecting) {
            LogUtils.d(TAG, "connectThenStart: 连接未断开");
            return;
        }
        setDevice(device);
        connect2();
    }

    @Override
    public void stop() {
        disconnect2();
    }

    public void setDevice(SNDevice device) {
        this.device = device;
    }

    /**
     * Writes to the given characteristic of serviceUuid; neither success nor failure is reported.
     */
    public void write2(final UUID uuid, byte[] value) {
        BleManager.getInstance().write(
                connectedDevice,
                serviceUuid,
                uuid.toString(),
                value,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
    }

    /**
     * Only success is reported, as a new BleStep labelled "Step <action> complete" that carries
     * the original rawData and data. For example, an action of 3 gives "Step 3 complete".
     */
    public void writeWithStep(final UUID uuid, byte[] value, int tag, final BleStep step) {
        LogUtils.i(TAG, "writeCharacteristic: (" + device.getDeviceName() + "----" + device.getMac() + "----" + uuid + "：" + ByteUtil.bytesToHexLower(value));
        BleManager.getInstance().write(
                connectedDevice,
                serviceUuid,
                uuid.toString(),
                value,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        notifyStep(device, new BleStep("Step " + step.action + " complete", step.rawData, step.data));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
    }

    /**
     * 通知所用的特征值；未重写时为 getNotifyUuids
     */
    public UUID[] getCharacteristicUuids() {
        return getNotifyUuids();
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * exeCmd 传来的命令交给 startDetection
     */
    @Override
    public void handleData(Object obj) {
        startDetection(obj);
    }

    /**
     * 让设备开始检测；需要命令的设备重写
     */
    public void startDetection(Object obj) {
    }

    /**
     * 对于从蓝牙设备收到的原始数据进行解析，形成DTO
     *
     * @param data 从蓝牙设备收到的原始数据
     * @return 解析成功后的DTO
     */
    public DeviceDetectionData parse(byte[] data) {
        return null;
    }

    protected void notifyConnectState(SNDevice device, BoothDeviceConnectState deviceConnectState) {
        // Repeats are dropped by state value: with 0 recorded, a report of 2 passes and is
        // recorded, and a second 2 is ignored.
        if (connectState.getmState() == deviceConnectState.getmState()) {
            return;
        }
        LogUtils.i(TAG, "notifyDeviceStateChange （" + device.getDeviceName() + " ：" + device.getMac() + "） 连接状态变化：当前状态：" + deviceConnectState.toString() + "之前状态：" + connectState.toString());
        // Only states 2 and 0 are recorded, and only when a listener exists; any other state is
        // forwarded every time because connectState never takes it.
        if (refreshListener() != null) {
            listener.onConnectState(device, deviceConnectState);
            if (deviceConnectState.getmState() == 2 || deviceConnectState.getmState() == 0) {
                connectState = deviceConnectState;
            }
        }
    }

    protected void notifyData(SNDevice device, BleDataType dataType, Object obj) {
        if (refreshListener() != null) {
            // Null payloads are skipped, but only after the listener has been refreshed.
            if (obj == null) {
                return;
            }
            listener.onDataReceived(device, dataType, obj);
        }
    }

    protected void notifyStep(SNDevice device, BleStep bleStep) {
        if (refreshListener() != null) {
            listener.onStep(device, bleStep);
        }
    }

    /**
     * Re-reads the listener on each call, so a listener set later on centerManager takes effect.
     * Without a centerManager it returns null and leaves the field as it was.
     */
    private BleDeviceListener refreshListener() {
        if (centerManager != null) {
            listener = centerManager.getDeviceListener();
            return listener;
        }
        return null;
    }
}
