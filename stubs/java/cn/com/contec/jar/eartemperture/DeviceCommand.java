package cn.com.contec.jar.eartemperture;

/**
 * Stand-in for Contec's unserved ear thermometer SDK: the commands sent to the thermometer. Each is
 * the header 0x7E and one command byte: a() checks the device, b() sets the clock, c() asks what
 * is stored, d() asks for all readings, e() deletes the stored readings.
 */
public class DeviceCommand {
    public static byte[] a() {
        return new byte[]{0x7E, 0x01};
    }

    public static byte[] b() {
        return new byte[]{0x7E, 0x02};
    }

    public static byte[] c() {
        return new byte[]{0x7E, 0x03};
    }

    public static byte[] d() {
        return new byte[]{0x7E, 0x04};
    }

    public static byte[] e() {
        return new byte[]{0x7E, 0x05};
    }
}
