/*
 * Polls a Bluetooth ID card reader every two seconds on its own thread. Once the device has been
 * scanned and bonded, it connects over a serial socket, reads cards through the reader library and
 * publishes each result as device data. The run loop drives everything: pending, opened and
 * connection record how far setup has got, and release resets all three so the next pass starts
 * over. Connect results arrive on the Rx callbacks onSocketConnected and onConnectError, which
 * either open the library or release. Connection state 0 is sent on release and state 2 after a
 * successful open.
 */
package com.dortano.multicriteriasdk.otherbooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.support.design.widget.Snackbar;

import com.hdos.idCardBluDevice.publicSecurityIDCardLib;
import com.dortano.multicriteriasdk.ScanManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataIdCard;
import com.dortano.multicriteriasdk.blebooth.ScanningForConnectManager;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.bluebooth.RxBluetooth;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ClsUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class IdCardTask extends BaseOtherDeviceTask {
    private static final String TAG = IdCardTask.class.getSimpleName();
    private publicSecurityIDCardLib idCardLib = null;
    private RxBluetooth rxBluetooth;
    /**
     * True from the start of a socket connect until its success or error callback, so the loop
     * does not start a second connect meanwhile.
     */
    boolean pending = false;
    /**
     * Set by openIdCard when the library accepts the streams; readIdCard reads nothing while it is
     * false.
     */
    boolean opened = false;
    private CompositeDisposable disposables = new CompositeDisposable();
    private BluetoothConnection connection;
    private String mac;
    /**
     * Cleared only by disconnect; it ends the run loop and makes onSocketConnected drop a socket
     * that arrives late.
     */
    private boolean running = true;
    /**
     * Pass counter that starts at 1 and is incremented before any check; it sets the pairing retry
     * interval.
     */
    private int tick = 1;

    public IdCardTask(Context context, SNDevice device) {
        super(context, device);
        mac = device.getMac();
        rxBluetooth = new RxBluetooth(context);
        idCardLib = new publicSecurityIDCardLib();
    }

    @Override
    public void disconnect() {
        running = false;
        LogUtils.d(TAG, "disConnect: ");
        release();
    }


    /**
     * Returns the task to its unconnected state: closes the library and any socket, drops a
     * pending connect subscription, clears both flags and reports state 0. It is reached on pause,
     * on errors, on a failed open and on disconnect, and it checks connection for null.
     */
    public void release(){
        idCardLib.closeIDCardLib();
        if (connection != null) {
            connection.close();
            connection = null;
        }
        disposables.clear();
        pending = false;
        opened = false;
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
    }

    @Override
    public void onMessage(Object message) {
        System.out.printf("ok---" + (message instanceof Snackbar.Callback));
    }

    /**
     * Each pass sleeps two seconds, then takes the first branch that applies: Bluetooth off,
     * paused, connected (read a card), opened, stopped, connect pending, device not yet scanned,
     * not bonded (try pairing), and otherwise a new connect. An interrupt during the sleep, such
     * as the one from the manager's shutdownNow, ends the loop through disconnect.
     */
    @Override
    public void run() {
        try {
            while (running) {
                Thread.sleep(2 * 1000);
                tick++;
                if (!isBluetoothEnabled()) {
                    LogUtils.d(TAG, "run:  bluetooth is close");
                    continue;
                }
                if (this.paused) {
                    // Release runs on every paused pass, so a connection made before pausing is
                    // closed within one sleep interval.
                    release();
                    continue;
                }
                if (connection != null) {
                    // Null comes back when the library reports a nonzero result or is not opened;
                    // the loop simply tries again two seconds later.
                    SnDataIdCard snDataIdCard = readIdCard();
                    if(snDataIdCard != null){
                        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
                        snDataIdCard.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                        deviceDetectionData.setSnDataIdCard(snDataIdCard);
                        deviceDetectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                        SnDeviceReceiver.sendDeviceData(context,device,deviceDetectionData);
                    }
                    continue;
                }
                if (opened) {
                    continue;
                }
                if (!running) {
                    return;
                }
                if (pending) {
                    continue;
                }
                // Discards the subscription of a finished connect attempt before a new one can be
                // added.
                disposables.clear();
                if (!ScanningForConnectManager.getInstance().isDeviceScanned(device.getMac())) {
                    continue;
                }
                if (ScanManager.getInstance().isScanning()) {
                    ScanManager.getInstance().stopScan();
                }
                LogUtils.d(TAG, "run: connect-----（" + this.device.getDesc() + " ：" + this.device.getMac() + "）");
                BluetoothDevice bluetoothDevice = this.rxBluetooth.bluetoothAdapter.getRemoteDevice(this.mac);

                // Tick is 2 on the first pass, so pairing is first tried when tick reaches 5,
                // about eight seconds in, and then every eight seconds; the pass always continues
                // so bonding is checked again next time.
                if (!this.isDeviceBonded()) {
                    // Retry pairing only every fourth pass while the device is not bonded
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE &&
                            this.tick % 4 == 1) {
                        // Pairing failures are only printed, and the next qualifying pass tries
                        // again.
                        try {
                            ClsUtils.setPin(bluetoothDevice.getClass(), bluetoothDevice, "0000");
                            ClsUtils.createBond(bluetoothDevice.getClass(), bluetoothDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                IdCardTask self = this;
                // Set before subscribing, so later passes stop at the pending check while the
                // connect is under way.
                pending = true;
                this.disposables.add(self.rxBluetooth
                        .connectAsClient(bluetoothDevice, self.sppUuid)
                        .subscribe(
                                socket -> {
                                    self.onSocketConnected(socket);
                                },
                                error -> {
                                    self.onConnectError(error);
                                }));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "run: ----error=" + e.toString());
            disconnect();
        }
    }

    private void onSocketConnected(BluetoothSocket socket) {
        pending = false;
        // The socket is stored before the running check, so disconnect, through release, closes a
        // socket that arrives after the task was stopped.
        this.connection = new BluetoothConnection(socket);
        if (!running) {
            disconnect();
            return;
        }
        boolean result = this.openIdCard(this.mac, this.connection);
        LogUtils.d(TAG, "openIDDevices （" + this.device.getDesc() + " ：" + this.device.getMac() + "）----success：" + result);
        // When openIdCard fails the reader is released so the loop reconnects on its next pass.
        if (!result) {
            release();
            return;
        }
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(2));
    }

    /**
     * Release clears pending, so the next pass can start a new connect.
     */
    private void onConnectError(Throwable error) {
        release();
        LogUtils.d(TAG, "设备连接失败---" + error.toString());
    }

    /**
     * Matches the stored MAC against each bonded device's address by exact, case-sensitive string
     * comparison.
     */
    public boolean isDeviceBonded() {
        Set<BluetoothDevice> bondDevices = this.rxBluetooth.bluetoothAdapter.getBondedDevices();
        if (bondDevices.size() > 0) {
            for (BluetoothDevice btDevice : bondDevices) {
                if (this.mac.equals(btDevice.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads one card through the opened library into nine text fields and a photo buffer; on a
     * zero result, fields 0, 1, 5, 4 and 3 become name, sex, ID number, address and birth date.
     * Any exception, including a birth date that does not parse, releases the connection and
     * returns null, so the loop reconnects.
     */
    public SnDataIdCard readIdCard() {
        SnDataIdCard snDataIdCard = null;
        if (opened) {
            String[] cardInfo = new String[9];
            byte[] bmpBuf = new byte[38556];
            idCardLib.setPackName(context.getPackageName());

            try {
                int readResult = idCardLib.getIdCardInfo(cardInfo, bmpBuf);
                if (readResult == 0) {
                    LogUtils.i(TAG, "（" + this.device.getDesc() + " ：" + this.device.getMac() + "）读取成功");
                    snDataIdCard = new SnDataIdCard();
                    snDataIdCard.setName(cardInfo[0].trim());
                    // Sex is 1 when the field contains the checked character and 2 for anything
                    // else.
                    snDataIdCard.setSex(cardInfo[1].trim().contains("男") ? 1 : 2);
                    snDataIdCard.setIdCard(cardInfo[5].trim());
                    snDataIdCard.setAddress(cardInfo[4].trim());
                    // Field 3 must be in yyyyMMdd form; it is parsed twice, once for the age and
                    // once for the formatted birthday.
                    snDataIdCard.setAge(this.calculateAge(this.parseBirthDate(cardInfo[3].trim())));
                    snDataIdCard.setBirthday(this.formatBirthday(cardInfo[3].trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, "（" + this.device.getDesc() + " ：" + this.device.getMac() + "）readInfo: error=" + e.toString());
                release();
                SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));            }
        }
        return snDataIdCard;
    }

    /**
     * Whole years between birthDay and now: the year difference, less one if this year's birthday
     * is still ahead. For a birthday on the 20th of the current month with today the 10th, the
     * months are equal and 10 < 20, so one is subtracted; in any later month nothing is.
     */
    public int calculateAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }

        return age;
    }

    /**
     * Parses an eight-digit year-month-day string with SimpleDateFormat's default lenient mode; a
     * failure is rethrown unchecked as the original ParseException.
     */
    public Date parseBirthDate(String birth) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            return format.parse(birth);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Turns the same yyyyMMdd string into yyyy-MM-dd and fails the same way as parseBirthDate.
     */
    public String formatBirthday(String birth) {
        Date date = this.parseBirthDate(birth);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(date);
    }

    /**
     * Hands the socket's streams to the library; a result of 0 means success, after which opened
     * lets readIdCard work.
     */
    public boolean openIdCard(String mac, BluetoothConnection connection) {
        int result = this.idCardLib.openIDCard(0, mac, "", connection.getInputStream(), connection.getOutputStream());
        if (result == 0) {
            this.opened = true;
            this.mac = mac;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires the library to be open and the connection to be present and reporting connected.
     */
    public boolean isConnected() {
        return this.opened && this.connection != null && this.connection.connected;
    }

    /**
     * True for a task that is running and unpaused but not yet connected; the manager's
     * allUnavailable checks whether any task is in this state.
     */
    @Override
    public boolean isAvailable() {
        return running && !paused && !isConnected();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the checked exception escape as itself; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
