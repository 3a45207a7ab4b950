package com.dortano.multicriteriasdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SnAction;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The host side of the SDK's tests: Bluetooth on with its permissions, the SDK initialised, and a
 * recorder of the local broadcasts the SDK sends (what reaches them lies before the licence check).
 */
public class SdkHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Intent> intents = new ArrayList<>();
    private final List<Runnable> ticks = new ArrayList<>();

    public SdkHost() {
        // Permissions and an enabled adapter must be in place before init, which comes after them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // an installed app is signed; the licence request carries the signature's SHA1
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        MulticriteriaSDKManager.init(app);
        // The filter covers the SDK's actions. Every matching local broadcast is kept in arrival
        // order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, SnAction.getIntentFilter());
    }

    /**
     * Runs r on every step of the waits, e.g. a device that keeps advertising.
     */
    public void everyStep(Runnable r) {
        ticks.add(r);
    }

    /**
     * Lets the main looper and the SDK's threads run until a broadcast of the action arrives after
     * the first skip ones; null after timeoutMs.
     */
    public Intent await(String action, int skip, long timeoutMs) throws InterruptedException {
        // The timeout is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Ticks run before the main looper is idled, so, for example, a device announced in
            // this round is delivered in the same idle.
            for (Runnable r : ticks) {
                r.run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Counting restarts from the first intent each round. It returns the intent at index
            // skip among those of the action, so skip 0 is the first.
            int seen = 0;
            // The copy lets receivers append during the scan.
            for (Intent intent : new ArrayList<>(intents)) {
                if (action.equals(intent.getAction()) && seen++ == skip) {
                    return intent;
                }
            }
            // The pause lets the SDK's own threads make progress between idles.
            Thread.sleep(20);
        }
        return null;
    }

    public DeviceDetectionData awaitData(int skip, long timeoutMs) throws InterruptedException {
        Intent intent = await(SnAction.DEVICE_DATA, skip, timeoutMs);
        return intent == null ? null : (DeviceDetectionData) intent.getParcelableExtra("device_data");
    }

    /**
     * The state of the first connect-state broadcast after the first skip ones, -1 if none came.
     */
    public int awaitState(int skip, long timeoutMs) throws InterruptedException {
        Intent intent = await(SnAction.DEVICE_CONNECT_STATUS, skip, timeoutMs);
        return intent == null ? -1 : ((BoothDeviceConnectState) intent.getParcelableExtra("device_status")).getmState();
    }

    public void idleFor(long ms) throws InterruptedException {
        // Waits the full time unless a broadcast with action "none" arrives.
        await("none", 0, ms);
    }
}
