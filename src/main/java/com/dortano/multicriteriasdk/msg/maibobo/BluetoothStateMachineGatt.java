package com.dortano.multicriteriasdk.msg.maibobo;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * BLE 版的帧解析：通知的数据块先 feed 进缓冲，start 时把缓冲中完整的帧逐个交给回调。
 * 帧格式与 BlueToothStateMachine 相同：0xaa、0x80、一个忽略字节、长度、type、subType、长度-2 个数据字节、一个结尾字节
 */
public class BluetoothStateMachineGatt {

    public interface ResolveResultCallback {
        void onResult(ResultFromTurg resultFromTurg);
    }

    private final ResolveResultCallback callback;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean enabled = false;

    public BluetoothStateMachineGatt(ResolveResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Data is buffered even while disabled; only setEnabled(false) clears it.
     */
    public synchronized void feed(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    /**
     * 关闭时丢弃未解析的数据
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            buffer.reset();
        }
    }

    /**
     * 解析缓冲中所有完整的帧；不完整的帧留待后续数据
     */
    public synchronized void start() {
        if (!enabled) {
            return;
        }
        byte[] bytes = buffer.toByteArray();
        int pos = 0;
        while (pos < bytes.length) {
            // A 0xaa as the last byte is kept, because its second marker byte has not arrived yet.
            if (bytes[pos] != (byte) 0xaa || (pos + 1 < bytes.length && bytes[pos + 1] != (byte) 0x80)) {
                pos++;
                continue;
            }
            if (pos + 4 > bytes.length) {
                break;
            }
            int length = bytes[pos + 3] & 0xff;
            // A length under 2 cannot hold type and subType, so this marker is skipped.
            if (length < 2) {
                pos++;
                continue;
            }
            // A frame takes length + 5 bytes, so length 4 needs 9. The end byte is not checked.
            if (pos + length + 5 > bytes.length) {
                break;
            }
            ResultFromTurg result = new ResultFromTurg();
            result.setCommand(bytes[pos + 4] & 0xff);
            result.setResult(bytes[pos + 5] & 0xff);
            result.setPayload(Arrays.copyOfRange(bytes, pos + 6, pos + 4 + length));
            pos += length + 5;
            // The callback runs while holding the lock, so feed from another thread waits until it
            // returns.
            callback.onResult(result);
        }
        buffer.reset();
        buffer.write(bytes, pos, bytes.length - pos);
    }
}
