package com.dortano.multicriteriasdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimerHelper {

    /**
     * 当前时间，精确到分钟，如 2024-06-15 08:30
     */
    public static String getNowSystemTimeToMinute() {
        // SimpleDateFormat keeps mutable state, so each call builds its own instance instead of
        // sharing one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，精确到秒，如 2024-06-15 08:30:05
     */
    public static String getNowSystemTimeHHMMSS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 按给定格式把时间文本转为毫秒数
     */
    public static long stringToLong(String time, String format) throws ParseException {
        // Throws ParseException when time does not match format; the result is epoch milliseconds
        // in the device time zone.
        return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
    }
}
