package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 一条已建立的经典蓝牙连接：读写 socket 的数据流，关闭后 connected 为 false
 */
public class BluetoothConnection {
    private final BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * True only after both streams were obtained; close() clears it, and the read loop uses it to
     * tell a deliberate close from a read failure.
     */
    public boolean connected;

    public BluetoothConnection(BluetoothSocket socket) {
        this.socket = socket;
        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            connected = true;
        } catch (IOException e) {
            e.printStackTrace();
            // If either stream cannot be obtained, the socket is closed at once. connected stays
            // false, so write() throws.
            close();
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * 按收到的块读取数据，流结束时完成；连接仍在时读失败则报错
     */
    public Observable<byte[]> observeByteStream() {
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                byte[] buffer = new byte[1024];
                try {
                    int count;
                    // Disposal is checked only before each read. A read that is already blocked
                    // returns only when data arrives or the socket closes.
                    while (!emitter.isDisposed() && (count = inputStream.read(buffer)) != -1) {
                        // Copies just the bytes read, because the buffer is reused by the next
                        // read.
                        emitter.onNext(Arrays.copyOf(buffer, count));
                    }
                    emitter.onComplete();
                } catch (IOException e) {
                    // After close() the pending read fails; this is reported as completion, not as
                    // an error.
                    if (connected) {
                        emitter.onError(e);
                    } else {
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 写入数据；连接已关闭或写入失败时抛出 IllegalStateException（调用方以异常判定发送失败）
     */
    public void write(byte[] bytes) {
        if (!connected) {
            throw new IllegalStateException("连接已关闭");
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        // Cleared before the socket closes, so the failing read in observeByteStream already sees
        // false.
        connected = false;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        close();
    }
}
