/*
 * Coordinates BLE booth devices through one shared instance: devices are registered by MAC, each
 * gets a DeviceAdapter from BleDeviceFactory, and a periodic RxJava timer tries to connect them.
 * Scan callbacks fill scannedDevices with connectable devices found nearby, and pass advertisement
 * bytes of connectionless devices straight to their adapter's decode. Each timer tick snapshots
 * the registered devices, drops those already GATT-connected, and connects one randomly picked
 * scanned device. Events go to every entry in listeners, one of which forwards connect state and
 * data to SnDeviceReceiver. init2 must run before addDevices, because it creates the maps and the
 * listener list.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.ScanManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.BleDeviceFactory;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("SpellCheckingInspection")
public class BleCenterManager implements ScanCallBack {

    private static final String TAG = "BleCenterManager";
    /**
     * Created in initListener; every notify method calls each entry in list order.
     */
    private List<BleDeviceListener> listeners;
    /**
     * Relays adapter events into the notify methods, so one object reaches all registered
     * listeners; handed out by getDeviceListener.
     */
    private BleDeviceListener deviceListener = null;

    /**
     * Keyed by the same MAC as devices; an SNDevice without an entry here only produces "no
     * adapter" log lines.
     */
    private HashMap<String, DeviceAdapter> adapters;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Registered devices by MAC; each timer tick copies this map into reconnectDevices.
     */
    private HashMap<String, SNDevice> devices;
    private Observable<Long> connectObservable;
    private Disposable connectDisposable;
    /**
     * False while a timer subscription is live, so startConnectThread cannot start a second timer;
     * stop, error and completion set it back to true.
     */
    private boolean canConnect = true;
    /**
     * When true, ticks return at once but the timer keeps running.
     */
    private boolean paused = false;
    /**
     * Per-tick snapshot of devices, null until the first tick runs with Bluetooth on, so scan
     * callbacks before that are ignored.
     */
    private Map<String, SNDevice> reconnectDevices;
    private Context context;
    /**
     * MACs seen by the scan and waiting for a connection attempt; each tick consumes at most one
     * entry.
     */
    private Map<String, SNDevice> scannedDevices = new HashMap<>();

    protected BleCenterManager() {
    }

    public static BleCenterManager getInstance() {
        // Created lazily on the first call; later calls return the same instance.
        if (SingletonHolder.instance == null) SingletonHolder.instance = new BleCenterManager();
        return SingletonHolder.instance;
    }

    /**
     * flag must be an Integer or the cast throws ClassCastException; an EasyBleException from the
     * adapter is logged and not rethrown.
     */
    public void executeCommand(SNDevice device, Object flag) {
        DeviceAdapter adapter = getAdapter(device);
        if (adapter != null) {
            LogUtils.d(TAG, "exeCmd ----------=" + device.toSimpleString());
            try {
                adapter.handleData(Integer.valueOf((Integer) flag));
            } catch (EasyBleException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "exeCmd: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "exeCmd no adapter error...");
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private static class SingletonHolder {
        private static BleCenterManager instance;
    }

    /**
     * 扫描结果
     *
     * @param bluetoothDevice BluetoothDevice
     */
    @Override
    public void getScanResult(BluetoothDevice bluetoothDevice) {
        // Nothing is queued until a tick has built the snapshot.
        if (reconnectDevices == null) return;
        Set<String> macSet = reconnectDevices.keySet();
        for (String mac : macSet) {
            SNDevice device = reconnectDevices.get(mac);
            if (!TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                if (bluetoothDevice.getAddress().equals(device.getMac())) {
                    LogUtils.i(TAG, "---reConnect--搜索到ble设备加入能搜素到的待连接ble设备列表---=" + bluetoothDevice.toString() + "; " + device.getDesc());
                    // Only devices whose booth type is described as "低功耗蓝牙" are queued for
                    // connecting; connectionless types are handled in getData instead.
                    if ("低功耗蓝牙".equals(device.getSnBoothType().getDesc())) {
                        // Repeated scan hits for the same MAC keep the first entry rather than
                        // adding it again.
                        if (scannedDevices.get(device.getMac()) == null) {
                            LogUtils.i(TAG, "scanDevices.put: " + device.getMac());
                            scannedDevices.put(device.getMac(), device);
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫描结果
     *
     * @param bluetoothDevice BluetoothDevice
     */
    @Override
    public void getData(BluetoothDevice bluetoothDevice, byte[] data) {
        // Advertisement data is dropped until the first tick has built the snapshot.
        if (reconnectDevices == null) return;
        Set<String> macSet = reconnectDevices.keySet();
        for (String mac : macSet) {
            SNDevice device = reconnectDevices.get(mac);
            if (device.getMac().equals(bluetoothDevice.getAddress())) {
                // Only connectionless devices are decoded from advertisement bytes; the loop stops
                // at the first matching MAC.
                if ("无需连接的低功耗蓝牙".equals(device.getSnBoothType().getDesc())) {
                    Log.i(TAG, "收到不需要连接的ble设备信息" + device.toSimpleString() + ByteUtil.bytesToHex(data));
                    parseData(device, data);
                    break;
                }
            }
        }

    }

    /**
     * 搜索完成后调用的方法
     */
    @Override
    public void complete() {
        LogUtils.i(TAG, "---reConnect----搜素完成 ，能搜素到的待连接ble设备数目---=" + scannedDevices.size());
    }

    public void init2(Application context) {
        this.context = context;
        // Stored before openBluetooth and the tick code, which read it.
        bluetoothAdapter = getBluetoothAdapter(this.context);
        // Must precede addReceiverListener, which adds to the list this creates.
        initListener();
        BleManager.getInstance().init(context);
        openBluetooth();
        addReceiverListener();
        // Replaces both maps, so calling it again discards every registered device and adapter.
        initDeviceMaps();
    }

    public Context getContext() {
        return context;
    }

    public void initDeviceMaps() {
        adapters = new HashMap<>();
        devices = new HashMap<>();
    }

    /**
     * The added listener ignores onStep and casts received data to DeviceDetectionData, so any
     * other data type throws ClassCastException.
     */
    public void addReceiverListener() {
        BleDeviceListener bleDeviceListener = new BleDeviceListener() {
            @Override
            public void onConnectState(SNDevice device, BoothDeviceConnectState state) {
                SnDeviceReceiver.sendConnectState(context, device, state);
            }

            @Override
            public void onStep(SNDevice device, BleStep step) {
            }

            @Override
            public void onDataReceived(SNDevice device, BleDataType type, Object data) {
                SnDeviceReceiver.sendDeviceData(context, device, (DeviceDetectionData) data);
            }
        };
        if (!listeners.contains(bleDeviceListener)) {
            listeners.add(bleDeviceListener);
        }
    }

    /**
     * @param snDevices 设备信息
     */
    public void addDevices(List<SNDevice> snDevices) {
        // A null or empty list is a no-op and does not start the timer.
        if (snDevices == null || snDevices.size() == 0)
            return;
        // A repeated MAC overwrites the earlier device, and a newly created adapter overwrites the
        // old one.
        for (SNDevice snDevice : snDevices) {
            devices.put(snDevice.getMac(), snDevice);
            createAdapter(snDevice);
        }
        startConnectThread();
    }

    /**
     * MACs that are not registered are skipped; the timer stops once no devices remain.
     */
    public void disconnectDevices(@NonNull List<SNDevice> sNDevices) {
        for (SNDevice sNDevice : sNDevices) {
            SNDevice snDevice = devices.get(sNDevice.getMac());
            if (snDevice != null) {
                disconnectDevice(snDevice);
                devices.remove(sNDevice.getMac());
                removeAdapter(snDevice);
            }
        }
        if (devices.size() == 0) {
            stopConnectThread();
        }
    }

    public void stopConnectThread() {
        if (connectDisposable == null) return;
        // Reset so a later startConnectThread passes its guard and builds a new timer.
        canConnect = true;
        connectDisposable.dispose();
        connectDisposable = null;
        connectObservable = null;
    }

    public void removeAllDevices() {
        for (String mac : devices.keySet()) {
            removeDevice(devices.get(mac));
        }
    }

    public void closeAllConnections() {
        // A no-op when nothing is registered, so listeners and the timer stay as they are.
        if (devices.size() == 0) return;
        LogUtils.d(TAG, "finish: 关闭所有ble连接");
        adapters.clear();
        removeAllDevices();
        // After this no events reach SnDeviceReceiver until addReceiverListener runs again.
        listeners.clear();
        devices.clear();
        stopConnectThread();
        BleManager.getInstance().disconnectAllDevice();
    }

    protected BleDeviceListener getDeviceListener() {
        return deviceListener;
    }

    private void createAdapter(SNDevice device) {
        DeviceAdapter.Factory factory = BleDeviceFactory.createFactory(this, device);
        // The factory may return null; the device then stays registered without an adapter.
        DeviceAdapter adapter = factory.create();
        if (null != adapter)
            putAdapter(device, adapter);
    }

    private void disconnectDevice(SNDevice device) {
        DeviceAdapter adapter = getAdapter(device);
        if (adapter != null) {
            LogUtils.d(TAG, "disconnectDevice ----------=" + device.toSimpleString());
            adapter.disconnect2();
        } else {
            LogUtils.i(TAG, "disconnectDevice no adapter error...");
        }
    }

    private void removeDevice(SNDevice device) {
        DeviceAdapter adapter = getAdapter(device);
        if (adapter != null)
            adapter.stop();
        else
            LogUtils.i(TAG, "removeDevices no adapter error...");
    }


    private void reconnectDevice(SNDevice device) {
        // Connectionless devices are never connected; their data arrives through getData.
        if ("无需连接的低功耗蓝牙".equals(device.getSnBoothType().getDesc())) {
            return;
        }
        DeviceAdapter adapter = getAdapter(device);
        if (adapter != null) {
            // An active scan is stopped before connecting.
            if (ScanManager.getInstance().isScanning()) {
                LogUtils.d(TAG, "reconnectDevice----" + device.toSimpleString() + "  ble蓝牙连接，终止扫描");
                ScanManager.getInstance().stopScan();
            }
            adapter.connectThenStart(device);
        } else {
            LogUtils.i(TAG, "reconnectDevice no adapter error..." + device.toSimpleString());
        }
    }

    private void parseData(SNDevice device, byte[] rawData) {
        DeviceAdapter adapter = getAdapter(device);
        if (adapter != null) {
            // The first argument is passed as null because the data comes from an advertisement,
            // not from a connection.
            adapter.decode(null, rawData);
        } else {
            String deviceType = device.getDesc();
            String mac = device.getMac();
            LogUtils.i(TAG, "parseData no adapter error... （" + deviceType + " ：" + mac + "）");
        }
    }

    public boolean isReconnectEmpty() {
        // True before the first tick and whenever the last snapshot was empty.
        return reconnectDevices == null || reconnectDevices.size() == 0;
    }

    private void initListener() {
        listeners = new ArrayList<>();
        deviceListener = new BleDeviceListener() {
            @Override
            public void onConnectState(SNDevice device, BoothDeviceConnectState deviceState) {
                notifyConnectState(device, deviceState);

            }

            @Override
            public void onDataReceived(SNDevice device, BleDataType type, Object rawData) {
                notifyData(device, type, rawData);
            }

            @Override
            public void onStep(SNDevice device, BleStep step) {
                notifyStep(device, step);
            }
        };

    }

    private void openBluetooth() {
        LogUtils.d(TAG, "openBluetooth: ");
        if (!isBluetoothEnabled()) {
            // enable is only requested when an adapter exists and is off; it does not wait for the
            // radio to come up.
            if (null != bluetoothAdapter)
                bluetoothAdapter.enable();
        }
    }

    private boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null)
            return bluetoothAdapter.isEnabled();
        return false;
    }

    private void putAdapter(SNDevice device, DeviceAdapter adapter) {
        adapters.put(device.getMac(), adapter);
    }

    private DeviceAdapter getAdapter(SNDevice device) {
        return adapters.get(device.getMac());
    }

    private void removeAdapter(SNDevice device) {
        adapters.remove(device.getMac());
    }

    private void notifyConnectState(SNDevice device, BoothDeviceConnectState deviceState) {
        for (BleDeviceListener listener : listeners) {
            listener.onConnectState(device, deviceState);
        }
    }

    /**
     * 开启重连线程（周期性）
     */
    private void startConnectThread() {
        LogUtils.d(TAG, "connectThread: Ble设备连接启动");
        if (devices == null || devices.size() == 0) return;
        // interval(1, 3000) fires after 1 ms and then every 3 s on the io scheduler;
        // observeOn(single) runs every tick on one thread, so ticks never overlap.
        if (canConnect && (connectObservable == null || connectDisposable == null || connectDisposable.isDisposed())) {
            connectObservable = Observable.interval(1, 3000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(Schedulers.single());
            connectDisposable = connectObservable.subscribe(this::onTimerTick, this::onConnectError, this::onConnectComplete);
            canConnect = false;
        }
    }

    private void onTimerTick(Long aLong) {
        reconnectScanned(aLong);
    }

    private void onConnectError(Throwable throwable) throws InterruptedException {
        // Blocks the calling thread for 2 s, then sets canConnect so the restart below passes its
        // guard.
        Thread.sleep(2000);
        canConnect = true;
        startConnectThread();
        LogUtils.i(TAG, "----connectThread---onError----------=" + throwable.toString());
    }

    private void onConnectComplete() {
        canConnect = true;
        LogUtils.i(TAG, "----connectThread-------------");
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // API 17 and lower use the default adapter; 18 and higher get it from BluetoothManager.
        if (Build.VERSION.SDK_INT <= 17) {
            //noinspection deprecation
            return BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return bluetoothManager.getAdapter();
        }
        return null;
    }

    private void reconnectScanned(Long aLong) {
        if (paused) return;
        if (!isBluetoothEnabled()) {
            LogUtils.d(TAG, "reConnect: bluetooth is close");
            return;
        }
        // A shallow copy, so the removals below never touch devices.
        reconnectDevices = Collections.synchronizedMap((HashMap<String, SNDevice>) devices.clone());
        if (reconnectDevices.size() == 0) {
            LogUtils.d(TAG, "reConnect: -----没有需要连接的ble设备-----");
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null == bluetoothManager) return;
        // Counts every GATT-connected device, including ones connected outside the SDK; registered
        // ones are dropped from the snapshot and reported with a state built from 2.
        List<BluetoothDevice> gatts2 = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        LogUtils.d(TAG, "reConnect----已经连接的ble设备数目为(包括非sdk连接)----" + gatts2.size());
        for (BluetoothDevice gatt : gatts2) {
            String bmac = gatt.getAddress();
            SNDevice remove = reconnectDevices.get(bmac);
            reconnectDevices.remove(gatt.getAddress());
            if (null != remove) {
                notifyConnectState(remove, new BoothDeviceConnectState(2));
            }
        }
        if (reconnectDevices.size() == 0) {
            return;
        }
        int size = reconnectDevices.size();
        // One device per tick: with A, B and C queued, nextInt(3) picks index 0 to 2, and that
        // device is connected and removed, so the queue empties in three ticks (about 9 s) if no
        // new scans arrive.
        if (scannedDevices.size() > 0) {
            LogUtils.i(TAG, "reConnect----待连接Ble设备数：" + size + " ----已搜素到ble设备数：" + scannedDevices.size());
            Object[] objects = scannedDevices.keySet().toArray(new String[0]);
            Random random = new Random();
            String key = (String) objects[random.nextInt(objects.length)];
            SNDevice d = scannedDevices.get(key);
            if (null != d) {
                reconnectDevice(d);
            }
            // The key is removed even if its value was null, so the queue always shrinks by one.
            scannedDevices.remove(key);
        }

    }

    private void notifyData(SNDevice device, BleDataType type, Object rawData) {
        for (BleDeviceListener callback : listeners) {
            callback.onDataReceived(device, type, rawData);
        }
    }

    private void notifyStep(SNDevice device, BleStep step) {
        for (BleDeviceListener listener : listeners) {
            listener.onStep(device, step);
        }
    }

}
