package com.contec.cms50dj_jar;

/**
 * Stand-in for Contec's unserved CMS50D-J oximeter SDK: the commands sent to the oximeter. Each is
 * the header 0x7D and one command byte: a() asks for the device id, b() sets the clock, c() asks
 * for the stored SpO2 records, d() confirms that they arrived.
 */
public class DeviceCommand {
    public static byte[] a() {
        return new byte[]{0x7D, 0x01};
    }

    public static byte[] b() {
        return new byte[]{0x7D, 0x02};
    }

    public static byte[] c() {
        return new byte[]{0x7D, 0x03};
    }

    public static byte[] d() {
        return new byte[]{0x7D, 0x04};
    }
}
