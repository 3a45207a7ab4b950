package android.xutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与字符串互转
 */
public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Each call builds a fresh formatter because SimpleDateFormat instances must not be shared
        // between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /* 解析失败返回null */
    public static Date stringtoDate(String str, String pattern) {
        try {
            // Only ParseException is turned into null, so a malformed pattern still throws.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            XLog.e("Cannot parse " + str + " as " + pattern);
            return null;
        }
    }

    /* 之后第days天 */
    public static Date nextDay(Date date, int days) {
        // Uses the default time zone, so day boundaries follow the device settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // days may be negative to go back. Month and year roll over, so day 31 plus 1 lands in the
        // next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
