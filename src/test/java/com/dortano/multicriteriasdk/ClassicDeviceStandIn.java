package com.dortano.multicriteriasdk;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.dortano.multicriteriasdk.utils.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A classic Bluetooth device on Robolectric's Bluetooth shadows: bonded with the phone, found by a
 * discovery while one runs, reachable over the SPP socket. It keeps all the app sends and answers
 * each command a test taught it with the reply given.
 */
public class ClassicDeviceStandIn {
    public final BluetoothDevice device;
    private final OutputStream toApp;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Map<String, byte[]> answers = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    public ClassicDeviceStandIn(String mac, String name) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Bonded, and in the adapter's bonded set, so it is known without a discovery.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // 00001101-... is the standard Serial Port Profile UUID.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Bytes written to the feeder are what the app reads. The sink yields what the app writes.
        toApp = shadowOf(socket).getInputStreamFeeder();
        final InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> listen(socket, fromApp));
        // Daemon, so a reader still polling cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Ends when the app closes its socket: the device's end closes too, so that the app's read of
     * the link ends as it does on a phone (Robolectric's socket leaves its streams open on close).
     */
    private void listen(BluetoothSocket socket, InputStream fromApp) {
        byte[] buffer = new byte[4096];
        StringBuilder pending = new StringBuilder();
        boolean linked = false;
        while (true) {
            try {
                if (fromApp.available() == 0) {
                    // linked latches once the socket has connected. The loop ends only on a later
                    // disconnect, never while the socket has not yet connected.
                    linked |= socket.isConnected();
                    if (linked && !socket.isConnected()) {
                        toApp.close();
                        return;
                    }
                    Thread.sleep(10);
                    continue;
                }
                int count = fromApp.read(buffer);
                synchronized (received) {
                    received.write(buffer, 0, count);
                }
                // pending keeps the hex of everything since the last answer, so a command split
                // across reads still matches.
                pending.append(ByteUtil.bytesToHexLower(java.util.Arrays.copyOf(buffer, count)));
                // Iterates a copy of the keys so answer() may run meanwhile. The insertion order
                // decides which command is tried first.
                for (String command : answers.keySet().toArray(new String[0])) {
                    if (pending.indexOf(command) >= 0) {
                        // Cleared on a match, so each sending of a command is answered once.
                        pending.setLength(0);
                        send(answers.get(command));
                    }
                }
            } catch (IOException | InterruptedException e) {
                try {
                    // Read errors are retried after 10 ms. An interrupt during this pause ends the
                    // thread.
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                    return;
                }
            }
        }
    }

    public void answer(String commandHex, byte[] reply) {
        // Lowercased to match the lowercase hex built from the received bytes.
        answers.put(commandHex.toLowerCase(), reply);
    }

    public void send(byte[] data) throws IOException {
        toApp.write(data);
        toApp.flush();
    }

    public String received(Charset charset) {
        synchronized (received) {
            return new String(received.toByteArray(), charset);
        }
    }

    /**
     * Answers a running discovery, as a device in range does.
     */
    public void announce(Context context) {
        // Does nothing while no discovery runs, so it can be called on every wait step.
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
    }
}
