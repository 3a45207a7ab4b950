package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

/**
 * 经典蓝牙的 Rx 封装：发现设备与作为客户端连接
 */
public class RxBluetooth {
    public BluetoothAdapter bluetoothAdapter;
    private final Context context;

    public RxBluetooth(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 本机是否有蓝牙
     */
    public boolean isBluetoothAvailable() {
        return bluetoothAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 是否正在发现设备
     */
    public boolean isDiscovering() {
        return bluetoothAdapter != null && bluetoothAdapter.isDiscovering();
    }

    /**
     * 停止发现设备
     */
    public boolean cancelDiscovery() {
        return bluetoothAdapter != null && bluetoothAdapter.cancelDiscovery();
    }

    /**
     * 开始发现设备，逐个发出发现的设备；取消订阅时不再接收
     */
    public Observable<BluetoothDevice> observeDevices() {
        return Observable.create(new ObservableOnSubscribe<BluetoothDevice>() {
            @Override
            public void subscribe(final ObservableEmitter<BluetoothDevice> emitter) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            emitter.onNext(device);
                        }
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        context.unregisterReceiver(receiver);
                    }
                });
                bluetoothAdapter.startDiscovery();
            }
        });
    }

    /**
     * 以 RFCOMM 客户端连接设备，在 io 线程上阻塞连接，连接失败时关闭 socket 并报错
     */
    public Single<BluetoothSocket> connectAsClient(final BluetoothDevice device, final UUID uuid) {
        return Single.fromCallable(new Callable<BluetoothSocket>() {
            @Override
            public BluetoothSocket call() throws Exception {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
                try {
                    socket.connect();
                } catch (Exception e) {
                    socket.close();
                    throw e;
                }
                return socket;
            }
        }).subscribeOn(Schedulers.io());
    }
}
