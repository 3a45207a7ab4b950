package cn.com.contec.jar.eartemperture;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Contec's unserved ear thermometer SDK: decodes one reply of the thermometer. The
 * first byte is the reply code the caller switches on (1 all readings sent, 2 readings partly sent,
 * 3/4 clock set or failed, 5/6 deleted or failed, 7 no data, 8 device checked, 9 readings stored).
 * Code 1 and 2 replies carry 8-byte readings: year since 2000, month, day, hour, minute, second and
 * the temperature in tenths of a degree (2 bytes), which are added to a.
 */
public class DevicePackManager {
    public List<EarTempertureDataJar> a = new ArrayList<>();

    public int a(byte[] pack, int length) {
        if (pack == null || length < 1) {
            return 0;
        }
        int code = pack[0];
        if (code == 1 || code == 2) {
            for (int i = 1; i + 8 <= length; i += 8) {
                EarTempertureDataJar item = new EarTempertureDataJar();
                item.m_saveDate = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d",
                        pack[i], pack[i + 1], pack[i + 2], pack[i + 3], pack[i + 4], pack[i + 5]);
                item.m_data = (((pack[i + 6] & 0xff) << 8) + (pack[i + 7] & 0xff)) / 10.0;
                a.add(item);
            }
        }
        return code;
    }
}
