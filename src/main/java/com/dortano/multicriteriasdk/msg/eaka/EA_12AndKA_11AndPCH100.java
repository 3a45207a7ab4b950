package com.dortano.multicriteriasdk.msg.eaka;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * EA-12、KA-11 与 PCH-100 共用的结果解析。数据按 "SN" 帧收取：'S'、'N'、长度（含自身）、帧体、校验和（长度与帧体各字节之和）。
 * 帧体第 3 字节为命令，0x04 为检测结果，其后依次为：年(2000 起)、月、日、时、分、秒、样本类型(2 字节)、单位码、
 * 结果值(2 字节，0.1)、高低标志(1 为 HI，2 为 Lo)、温度(2 字节，0.1℃)、序列号(4 字节)
 */
public class EA_12AndKA_11AndPCH100 {
    private static final int RESULT_LENGTH = 22;
    /**
     * Shared by getPch100Instance callers. EA12DeviceAdapter makes its own parser instead, so the
     * two never share a buffer.
     */
    private static EA_12AndKA_11AndPCH100 pch100Instance;

    public String testTime;
    public String sn;
    public String sampleType;
    public String unit;
    public float testResult;
    public float temperature;
    public boolean Lo;
    public boolean HI;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public static synchronized EA_12AndKA_11AndPCH100 getPch100Instance() {
        if (pch100Instance == null) {
            pch100Instance = new EA_12AndKA_11AndPCH100();
        }
        return pch100Instance;
    }

    /**
     * 收入一块数据；收齐一帧检测结果时填好各字段并返回 true，其余情况返回 false，未收完的帧留待下次
     */
    public synchronized boolean receive(byte[] data) {
        buffer.write(data, 0, data.length);
        byte[] bytes = buffer.toByteArray();
        int pos = 0;
        boolean received = false;
        while (pos + 2 < bytes.length) {
            // A length under 4 cannot hold a header. Because the byte is signed, lengths of 128 or
            // more also fail this check and are skipped.
            if (bytes[pos] != 'S' || bytes[pos + 1] != 'N' || bytes[pos + 2] < 4) {
                pos++;
                continue;
            }
            int length = bytes[pos + 2];
            // The checksum sits at pos+2+length. If it has not arrived, the partial frame is kept;
            // for example, length 22 at pos 0 needs 25 bytes.
            if (pos + 2 + length >= bytes.length) {
                break;
            }
            // The byte sum wraps modulo 256, matching the one-byte checksum.
            byte sum = 0;
            for (int i = pos + 2; i < pos + 2 + length; i++) {
                sum += bytes[i];
            }
            if (sum != bytes[pos + 2 + length]) {
                // On a mismatch the search moves on by one byte, since the 'S','N' may have been
                // payload.
                pos++;
                continue;
            }
            // pos+5 is the command byte. Short frames and non-result frames are consumed without
            // filling any field.
            if (length >= RESULT_LENGTH && bytes[pos + 5] == 0x04) {
                readResult(bytes, pos + 2);
                received = true;
            }
            // Skips the 'S' and 'N', the length bytes (length byte included) and the checksum.
            pos += length + 3;
            // Stops after one result so its fields are not overwritten. Later frames wait in the
            // buffer and are parsed only on the next receive call.
            if (received) {
                break;
            }
        }
        buffer.reset();
        // Only unconsumed bytes are kept; any garbage before pos is dropped.
        buffer.write(bytes, pos, bytes.length - pos);
        return received;
    }

    private void readResult(byte[] b, int start) {
        // start is the length byte, so the year is at start+4. The seconds byte at start+9 is not
        // used.
        testTime = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d",
                b[start + 4], b[start + 5], b[start + 6], b[start + 7], b[start + 8]);
        sampleType = String.format(Locale.ENGLISH, "%02X%02X", b[start + 10], b[start + 11]);
        unit = String.format(Locale.ENGLISH, "%02X", b[start + 12]);
        // Unsigned big-endian value in tenths: 0x00 0x4B is 75, which gives 7.5.
        testResult = (((b[start + 13] & 0xff) << 8) + (b[start + 14] & 0xff)) / 10f;
        HI = b[start + 15] == 1;
        // A flag other than 1 or 2 leaves both false.
        Lo = b[start + 15] == 2;
        temperature = (((b[start + 16] & 0xff) << 8) + (b[start + 17] & 0xff)) / 10f;
        // The four serial bytes become eight uppercase hex digits.
        sn = String.format(Locale.ENGLISH, "%02X%02X%02X%02X", b[start + 18], b[start + 19], b[start + 20], b[start + 21]);
    }
}
