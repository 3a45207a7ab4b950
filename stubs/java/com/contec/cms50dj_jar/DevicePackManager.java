package com.contec.cms50dj_jar;

import java.util.Arrays;

/**
 * Stand-in for Contec's unserved CMS50D-J oximeter SDK: decodes one reply of the oximeter. The
 * first byte is the reply code the caller switches on (1 device id, 2 clock set, 3 clock failed,
 * 5 all records sent, 6 SpO2 records, 7 records failed, 8 pedometer set); a code 6 reply carries
 * 8-byte records after it. Anything shorter than one byte decodes to 0.
 */
public class DevicePackManager {
    private final DeviceData50DJ_Jar data = new DeviceData50DJ_Jar();

    public int a(byte[] pack, int length) {
        if (pack == null || length < 1) {
            return 0;
        }
        int code = pack[0];
        if (code == 6) {
            for (int i = 1; i + 8 <= length; i += 8) {
                data.getmSp02DataList().add(Arrays.copyOfRange(pack, i, i + 8));
            }
        }
        return code;
    }

    public DeviceData50DJ_Jar b() {
        return data;
    }
}
