package com.hdos.idCardBluDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for HDOS's unserved Bluetooth ID-card reader SDK. Over the reader's streams it sends
 * the read request "READ\n" and takes the reader's answer, one UTF-8 line of the card's fields
 * separated by '|' (name, sex, nation, birth date yyyyMMdd, address, id number, ...). A line
 * without fields means no card; no answer within a second is an error.
 */
public class publicSecurityIDCardLib {
    private static final long ANSWER_TIMEOUT_MS = 1000;
    private InputStream in;
    private OutputStream out;

    public void setPackName(String packName) {
    }

    /**
     * @return 0 when the reader's streams are usable
     */
    public int openIDCard(int type, String mac, String pin, InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return -1;
        }
        this.in = in;
        this.out = out;
        return 0;
    }

    /**
     * @return 0 when a card was read into info, 1 when no card is on the reader, -1 on a failed or
     * missing answer
     */
    public int getIdCardInfo(String[] info, byte[] bmp) throws IOException {
        if (in == null) {
            return -1;
        }
        out.write("READ\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + ANSWER_TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            if (in.available() == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
                continue;
            }
            int b = in.read();
            if (b == '\n') {
                String[] fields = line.toString("UTF-8").split("\\|", -1);
                if (fields.length < 6) {
                    return 1;
                }
                for (int i = 0; i < info.length; i++) {
                    info[i] = i < fields.length ? fields[i] : "";
                }
                return 0;
            }
            line.write(b);
        }
        return -1;
    }

    public void closeIDCardLib() {
        in = null;
        out = null;
    }
}
