/*
 * Process-wide singleton that runs a repeating Bluetooth scan every 10 seconds, after a 1 ms start
 * delay. Each tick, delivered on the single scheduler, checks the pause flag, the idle state of
 * BlueboothManager and OtherBoothManager, and the BleCenterManager reconnect list. It then picks
 * BLE or classic scanning, clears the previous results and starts a ScanManager scan. That scan
 * records results by address and forwards them to the secondary callback, then the primary one.
 * readyToScan and the subscription keep a single tick stream alive, and stopScan, stream
 * completion or an error reset them.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.ScanManager;
import com.dortano.multicriteriasdk.bluebooth.BlueboothManager;
import com.dortano.multicriteriasdk.otherbooth.OtherBoothManager;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ScanningForConnectManager {
    private Observable<Long> tickObservable;
    private Disposable subscription;
    /**
     * Maps address to name for the scan in progress; it is cleared as each tick starts, so
     * isDeviceScanned sees only the latest scan.
     */
    private HashMap<String, String> scanResults = new HashMap<>();
    private boolean readyToScan = true;

    protected ScanCallBack primaryCallback;
    protected ScanCallBack secondaryCallback;
    protected boolean paused;

    private ScanningForConnectManager() {
        super();
    }

    private static class SingletonHolder {
        private static ScanningForConnectManager instance = null;
    }

    public static ScanningForConnectManager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new ScanningForConnectManager();
        }
        return SingletonHolder.instance;
    }

    public void setPrimaryCallback(ScanCallBack primaryCallback) {
        this.primaryCallback = primaryCallback;
    }

    @CallSuper
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @SuppressLint("LongLogTag")
    public void startPeriodicScan() {
        // Returns while a stream is live or readyToScan is false, so repeated calls start a single
        // interval.
        if (!readyToScan || tickObservable != null && subscription != null && !subscription.isDisposed())
            return;

        tickObservable = Observable.interval(1, 10000, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(Schedulers.single());
        subscription = tickObservable.subscribe(
                (Long tick) -> scanTick(tick),
                (Throwable t) -> onScanError(t),
                () -> onComplete()
        );
        readyToScan = false;
    }

    private void onScanError(Throwable throwable) throws InterruptedException {
        readyToScan = true;
        // After an error the stream has ended; readyToScan is reset first so that the restart,
        // after a 2 s wait, passes the guard and ticking resumes.
        Thread.sleep(2000);
        startPeriodicScan();
    }

    private void onComplete() {
        readyToScan = true;
    }

    @SuppressLint("LongLogTag")
    private void scanTick(long tick) {
        if (paused) return;

        boolean bleIdle = BlueboothManager.getInstance().isAllIdle();
        boolean noScanningNeeded = bleIdle && OtherBoothManager.getInstance().allUnavailable();
        boolean classicScanning = false;

        // Skips the tick when nothing awaits reconnection and no manager needs a scan.
        if (BleCenterManager.getInstance().isReconnectEmpty() && noScanningNeeded) return;
        // 决定本次使用经典蓝牙扫描还是Ble扫描
        if ((BleCenterManager.getInstance().isReconnectEmpty() || tick % 3 != 0) && !noScanningNeeded) {
            classicScanning = true;
        }

        StringBuilder sb = new StringBuilder();
        for (String key : scanResults.keySet()) {
            sb.append(" {").append(key).append("：").append(scanResults.get(key)).append("}, ");
        }
        LogUtils.i("ScanningForConnectManager", "扫描开始，扫描模式："
                + (!classicScanning ? "Ble" : "经典蓝牙")
                + "上次扫描结果：" + sb.toString());
        scanResults.clear();

        // The second argument is the inverse of classicScanning, matching the mode logged above.
        ScanManager.getInstance().startScan(MulticriteriaSDKManager.getApplication(), !classicScanning, "", 50, "", new ScanCallBack() {
            @Override
            public void getScanResult(final BluetoothDevice device) {
                if (device != null && !TextUtils.isEmpty(device.getAddress())) {
                    scanResults.put(device.getAddress(), device.getName());
                    if (secondaryCallback != null) secondaryCallback.getScanResult(device);
                    if (primaryCallback != null) primaryCallback.getScanResult(device);
                }
            }

            @Override
            public void getData(final BluetoothDevice bluetoothDevice, final byte[] data) {
                if (secondaryCallback != null) secondaryCallback.getData(bluetoothDevice, data);
                if (primaryCallback != null) primaryCallback.getData(bluetoothDevice, data);
            }

            @Override
            public void complete() {
                if (secondaryCallback != null) secondaryCallback.complete();
                if (primaryCallback != null) primaryCallback.complete();
            }
        });
    }

    public void stopScan() {
        if (ScanManager.getInstance().isScanning()) {
            ScanManager.getInstance().stopScan();
        }
        // Disposing and then clearing both fields and readyToScan lets a later startPeriodicScan
        // build a fresh interval.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        readyToScan = true;
        tickObservable = null;
        subscription = null;
    }

    public boolean isDeviceScanned(String mac) {
        return scanResults.containsKey(mac);
    }
}
