/*
 * Runnable loop that keeps one classic Bluetooth device connected. Every two seconds it checks
 * that the scan has seen the device, stops any running scan and requests pairing if the device is
 * unbonded. Otherwise it opens a client socket with the serial port profile UUID through
 * RxBluetooth. On success it hands the connection to the device's BaseBoothMsgTool, broadcasts
 * state 2 and streams incoming bytes to onDataReceived. Stream errors or completion broadcast
 * state 0, while connect errors feed the tool's timeout counter. The running, skipConnect and
 * connecting flags are shared by the loop, the Rx callbacks and outside callers such as stop and
 * setSkipConnect.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dortano.multicriteriasdk.ScanManager;
import com.dortano.multicriteriasdk.blebooth.ScanningForConnectManager;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.ClsUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.UUID;

/**
 * 蓝牙连接
 */

public class BlueboothConnectTask implements Runnable {

    private static final String TAG = BlueboothConnectTask.class.getSimpleName();

    private SNDevice device;
    private BaseBoothMsgTool msgTool;
    private Context context;
    private RxBluetooth rxBluetooth;
    private BluetoothConnection connection;
    /**
     * Well-known Serial Port Profile service UUID.
     */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set when a connect attempt starts and cleared by closeConnection, onConnectFailed and
     * onToolError. While it is set and the connection is null or still connected, the loop does
     * not start another attempt.
     */
    private Boolean connecting = false;
    private Boolean running = true;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts true, so a new task only runs closeConnection each pass until setSkipConnect(false)
     * is called.
     */
    private boolean skipConnect = true;
    /**
     * Incremented at the top of every pass, so the first pass sees 2; it is only used to space out
     * bond requests.
     */
    private int mConnectCount = 1;

    /***
     * @param device 设备
     * @param msgTool 工具
     * @param context 上下文
     */
    public BlueboothConnectTask(SNDevice device, BaseBoothMsgTool msgTool, Context context) {
        this.device = device;
        this.context = context;
        this.msgTool = msgTool;
        this.rxBluetooth = new RxBluetooth(context);
    }

    // 判断是否配对
    public boolean isBonded() {
        boolean mBonded = false;
        // Matches by MAC string; an empty bonded set leaves the result false.
        Set<BluetoothDevice> pairedDevices = rxBluetooth.bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice deviceTemp : pairedDevices) {
                if (device.getMac().equals(deviceTemp.getAddress())) {
                    mBonded = true;
                    break;
                }
            }
        }
        return mBonded;
    }

    @Override
    public void run() {
        try {
            while (running) {

                mConnectCount = mConnectCount + 1;

                // The manager's shutdownNow interrupts this sleep, which lands in the catch below
                // and ends the loop.
                Thread.sleep(2000);

                if (skipConnect) {
                    //手动调用停止连接函数，跳过连接程序
                    closeConnection();
                } else {
                    //如果正在连接，进行下一次循环
                    if (connecting && (connection == null || connection.connected))
                        continue;

                    // 如果没扫描到，说明还不具备连接条件
                    if (!ScanningForConnectManager.getInstance().isDeviceScanned(device.getMac()))
                        continue;

                    // The scan is stopped even on passes that go on to pair rather than connect.
                    if (ScanManager.getInstance().isScanning()) ScanManager.getInstance().stopScan();

                    BluetoothDevice bluetoothDevice = rxBluetooth.bluetoothAdapter.getRemoteDevice(device.getMac());
                    String passWord = device.getBondPin();

                    //判断是否配对
                    if (!isBonded()) {
                        //如果没配对，且计数除以4余1，进行配对
                        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE && (mConnectCount % 4 == 1)) {
                            // Bonding is requested only when the bond state is NONE and the count
                            // is 5, 9, 13 and so on, which is about every eight seconds. Other
                            // passes, including those while bonding is in progress, just wait.
                            try {
                                // 1.确认配对
                                if (!TextUtils.isEmpty(passWord)) {
                                    // The PIN is set before createBond and only when one is
                                    // configured.
                                    ClsUtils.setPin(bluetoothDevice.getClass(), bluetoothDevice, passWord);
                                }
                                // 2.开始配对
                                ClsUtils.createBond(bluetoothDevice.getClass(), bluetoothDevice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An unbonded device is never connected in the same pass; the bond is
                        // checked again on the next pass.
                        continue;
                    }

                    // Set before the asynchronous connect so that later passes skip while the
                    // connection is still null. Once the connection exists but reports not
                    // connected, the loop falls through and reconnects.
                    connecting = true;
                    // Disposes the previous connect subscription and closes the old connection
                    // before a fresh attempt.
                    disposables.clear();
                    if (connection != null) {
                        connection.close();
                        connection = null;
                    }
                    // 判断是否跳出
                    if (!running) return;

                    // A disabled adapter counts as a tool error, advancing the timeout counter
                    // just like a failed connect.
                    if (rxBluetooth.isBluetoothEnabled()) {

                        Log.d(TAG, "执行经典蓝牙设备连接（" + device.getDesc() + " ：" + device.getMac() + "）");

                        disposables.add(rxBluetooth.connectAsClient(bluetoothDevice, sppUuid)
                                .subscribe(new Consumer<BluetoothSocket>() {
                                    @Override
                                    public void accept(BluetoothSocket bluetoothSocket) {

                                        // The field is assigned before the running check so that
                                        // stop() can close the socket that just opened.
                                        connection = new BluetoothConnection(bluetoothSocket);

                                        if (!running) {
                                            stop();
                                            return;
                                        }
                                        LogUtils.i(TAG, "经典蓝牙设备连接成功（" + device.getDesc() + " ：" + device.getMac() + "）");

                                        if (connection != null) {
                                            msgTool.onConnected(connection);
                                        }

                                        // When the tool reports true, it manages the connection
                                        // itself: no state 2 is sent, the retry count is not reset
                                        // and the stream is not read.
                                        if (msgTool.isConnectable()) return;

                                        msgTool.resetRetry();
                                        //发送连接成功消息
                                        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(2));
                                        // Each received chunk is logged as hex and passed to
                                        // onDataReceived on the computation scheduler.
                                        connection.observeByteStream()
                                                .observeOn(Schedulers.computation())
                                                .subscribeOn(Schedulers.computation())
                                                .subscribe(new Consumer<byte[]>() {
                                                    @Override
                                                    public void accept(byte[] value) {

                                                        LogUtils.i(TAG, "经典蓝牙设备接收到数据（" + device.getDesc() + " ：" + device.getMac() + "）----" + ByteUtil.bytesToHex(value));
                                                        msgTool.onDataReceived(value);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        LogUtils.i(TAG, "经典蓝牙设备数据流读取失败（" + device.getDesc() + " ：" + device.getMac() + "）----" + throwable.toString());
                                                        // A stream error clears connecting, so the next pass
                                                        // reconnects.
                                                        onConnectFailed();
                                                    }
                                                }, new Action() {
                                                    @Override
                                                    public void run() {
                                                        // Stream completion is handled the same way as an
                                                        // error: state 0 is sent and the loop is free to
                                                        // reconnect.
                                                        onConnectFailed();
                                                    }
                                                });
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                        LogUtils.i(TAG, "经典蓝牙设备连接失败（" + device.getDesc() + " ：" + device.getMac() + "）----" + throwable.toString());
                                        // A failed connect leaves no disconnect broadcast here;
                                        // only the tool's timeout counter decides when state 0 is
                                        // sent.
                                        onToolError();
                                    }
                                }));
                    } else {
                        onToolError();
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Ends the while loop after an interrupt.
            running = false;
        }
    }

    /**
     * 连接断开
     */
    public void onConnectFailed() {
        // Clearing connecting lets the loop's next pass start a new attempt.
        connecting = false;
        //发送连接断开消息
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
    }

    public void onToolError() {
        // Advances the tool's failure count, which sends state 0 from the fifth failure after the
        // last reset.
        msgTool.onTimeout();
        connecting = false;
    }

    /**
     * 停止连接，并退出
     */
    public void stop() {
        closeConnection();
        // The loop sees this at its top check or just before connecting; an in-flight connect
        // callback checks it too and closes the socket.
        running = false;
        skipConnect = false;
    }

    public void closeConnection() {
        if (connection != null) {
            connection.close();
        }
        // The connection field is kept; the next attempt closes and replaces it.
        disposables.clear();
        connecting = false;
    }

    // 给下位机发数据
    public void sendData(Object data) {
        msgTool.onMessage(data);
    }

    public void setSkipConnect(boolean skipConnect) {
        this.skipConnect = skipConnect;
    }

    // 是否已连接
    public boolean isConnected() {
        // Requires the connecting flag, so after closeConnection or a failure report the task
        // counts as disconnected even while the connection object remains.
        return connecting && connection != null && connection.connected;
    }

    // 是否仍在尝试连接
    public boolean isWorking() {
        // Used by BlueboothManager.isAllIdle: true while the loop runs, is not skipping and has no
        // live connection.
        return running && !skipConnect && !isConnected();
    }
}
