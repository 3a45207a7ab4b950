/*
 * Runs one of two device scans and reports results through a ScanCallBack. Classic discovery uses
 * an RxBluetooth stream that filters by mac or name, drops repeated addresses, ends after a period
 * with no results and delivers on the main thread. BLE scanning uses FastBle's BleManager with a
 * timeout and filters in its `onScanning` callback. The `disposable`, `rxBluetooth` and `scanning`
 * fields are shared between the two scan paths, `stopScan` and `isScanning`. `stopScan` ends
 * whichever scan is active.
 */
package com.dortano.multicriteriasdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dortano.multicriteriasdk.bluebooth.RxBluetooth;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanManager {
    private static final String TAG = ScanManager.class.getSimpleName();

    private Context context;

    /**
     * Lazily creates the singleton on first call; the holder field starts as null.
     */
    public static ScanManager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new ScanManager();
        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static ScanManager instance;
    }

    /**
     * Creates an RxBluetooth up front so `stopScan` and `isScanning` have an instance before any
     * discovery runs.
     */
    public void init(Context context) {
        this.context = context;
        rxBluetooth = new RxBluetooth(context);
    }



    public void stop() {
        stopScan();
    }

    /**
     * `isBle` picks the FastBle scan; otherwise classic discovery runs. A non-empty `mac` changes
     * the filter in both paths.
     */
    public void startScan(Context context, boolean isBle, String name, int scanTime, String mac, @NonNull ScanCallBack scanCallBack) {
        if (isBle) {
            startBleScan(context, name, scanTime, mac, scanCallBack);
        } else {
            startDiscovery(context, name, scanTime, mac, scanCallBack);
        }

    }

    /**
     * Subscription for the classic discovery; `stopScan` disposes it and sets it back to null.
     */
    private Disposable disposable;
    private RxBluetooth rxBluetooth;

    private void startDiscovery(Context context, String name, int scanTime, String mac, @NonNull ScanCallBack scanCallBack) {
        // Each discovery gets a fresh RxBluetooth and stores it in the field, so later `stopScan`
        // and `isScanning` calls act on this instance.
        RxBluetooth rxBluetooth = new RxBluetooth(context);
        this.rxBluetooth = rxBluetooth;
        // If Bluetooth is not available, the callback gets `complete` immediately and no results.
        if (!rxBluetooth.isBluetoothAvailable()) {
            //判断蓝牙可用不可用
            LogUtils.i(TAG, ""+" startDiscovery error");
            scanCallBack.complete();
            return;
        }
        disposable = rxBluetooth
                .observeDevices()
                .filter(new Predicate<BluetoothDevice>() {
                    @Override
                    public boolean test(BluetoothDevice bluetoothDevice) throws Exception {
                        // A non-empty mac wins and needs an exact address match. Otherwise the
                        // device must have a name: an empty filter accepts every named device, and
                        // a non-empty one accepts a case-insensitive substring match against any
                        // comma-separated token, with tokens compared as split, spaces included.
                        // For example, filter "scale,bp" matches a device named "BP-Monitor"
                        // through "bp".
                        String name1 = bluetoothDevice.getName();
                        if (!TextUtils.isEmpty(mac)) {
                            return mac.equals(bluetoothDevice.getAddress());
                        } else if (!TextUtils.isEmpty(name1)) {
                            if (TextUtils.isEmpty(name)) {
                                return true;
                            } else {
                                String[] tokens = name.split(",");
                                for (String s : tokens) {
                                    if (name1.toLowerCase().contains(s.toLowerCase()))
                                        return true;
                                }
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                })
                .distinct(new Function<BluetoothDevice, String>() {
                    @Override
                    public String apply(BluetoothDevice bluetoothDevice) throws Exception {
                        // Keying `distinct` on the address reports each device at most once per
                        // discovery.
                        return bluetoothDevice.getAddress();
                    }
                })
                .timeout(scanTime * 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BluetoothDevice>() {
                    @Override
                    public void accept(BluetoothDevice device) throws Exception {
                        LogUtils.d("ScanUnBleDevice 扫描到带名称的设备----" + device.getAddress() + " : " + device.getName());
                        scanCallBack.getScanResult(device);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The timeout arrives here as an error, so timeout and normal end both
                        // cancel discovery and call `complete`.
                        LogUtils.d(TAG, "scanDevice: throwable" + throwable.toString());
                        ScanManager.this.rxBluetooth.cancelDiscovery();
                        scanCallBack.complete();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG, "ScanUnBleDevice 扫描任务结束");
                        ScanManager.this.rxBluetooth.cancelDiscovery();
                        scanCallBack.complete();
                    }
                });
    }


    private void startBleScan(final Context context, final String names, int scanTime, final String mac, @NonNull final ScanCallBack scanUnBleListener) {
        LogUtils.d(TAG, "Start scanBleDevice: name = " + names);
        // Scan timeout in milliseconds is `scanTime`×100; auto-connect is off, so nothing connects
        // during the scan.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(scanTime * 100)
                .build();
        // The rule is set on the BleManager singleton before scanning starts.
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // `stopScan` clears `scanning`, so a manual stop suppresses this `complete`; the
                // same happens if `onScanStarted` never ran.
                if (!scanning) {
                    return;
                }
                scanUnBleListener.complete();
            }

            @Override
            public void onScanStarted(boolean success) {
                // Set to true whatever `success` says.
                scanning = true;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (!scanning) {
                    return;
                }
                String derviceName = bleDevice.getDevice().getName();
                String macaddress = bleDevice.getDevice().getAddress();
                // Devices without a name are never reported.
                if (TextUtils.isEmpty(derviceName)) {
                    return;
                }
                // 有名称过滤时按名称匹配，否则按 mac 匹配，两者都为空时全部返回
                boolean isM = false;
                // The name filter takes precedence: when `names` is set, `mac` is not checked.
                // Tokens are trimmed here, so "scale, bp" matches "BP-Monitor" through "bp". With
                // neither filter set, every named device matches.
                if (!TextUtils.isEmpty(names)) {
                    if (TextUtils.isEmpty(derviceName)) {
                        isM = false;
                    } else {
                        String[] tokens = names.split(",");
                        for (String s : tokens) {
                            if (derviceName.toLowerCase().contains(s.trim().toLowerCase())) {
                                isM = true;
                                break;
                            }else {
                                isM = false;
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(mac)) {
                    if (mac.equals(macaddress)) {
                        isM = true;
                    } else {
                        isM = false;
                    }
                } else {
                    isM = true;
                }
                if (isM) {
                    // `getData` receives the raw scan record before `getScanResult` is called for
                    // the same device.
                    scanUnBleListener.getData(bleDevice.getDevice(), bleDevice.getScanRecord());
                    scanUnBleListener.getScanResult(bleDevice.getDevice());
                }
            }
        });
    }

    /**
     * Public flag written by the BLE `onScanStarted` callback and by `stopScan`; the BLE callbacks
     * ignore results while it is false.
     */
    public boolean scanning = false;

    public void stopScan() {
        // Disposing the stream alone does not stop the adapter, so an ongoing discovery is also
        // cancelled; setting the field to null marks that no discovery is active.
        if (disposable != null) {
            if (!disposable.isDisposed()) disposable.dispose();
            if (rxBluetooth != null && rxBluetooth.isDiscovering())
                rxBluetooth.cancelDiscovery();
            disposable = null;
        }
        if (scanning) {
            scanning = false;
        }
        // The BLE scan is cancelled only when BleManager reports it as scanning.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
    }

    public boolean isScanning() {
        // True if any of three holds: a live discovery subscription, the adapter discovering, or
        // BleManager scanning. The `scanning` field is not consulted.
        if (disposable != null && !disposable.isDisposed()) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        } else if (rxBluetooth != null && rxBluetooth.isDiscovering()) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        } else if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        }
        return false;
    }
}
