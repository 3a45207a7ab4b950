package com.dravodor.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录时间的格式及友好显示：今天、昨天只显示时分，今年内省略年份
 */
public class PrettyDateFormat {

    /**
     * 记录时间的格式
     */
    public static final String sf = "yyyy-MM-dd HH:mm";
    public static final String sdf = "yyyy-MM-dd";
    public static final String sdff = "MM-dd HH:mm";

    public static Date stringToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 如 "今天 08:30"、"昨天 21:05"、"03-02 08:30"、"2019-12-31 08:30"；无法解析的时间为空串
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String hm = new SimpleDateFormat("HH:mm").format(date);
        if (sameDay(time, today)) {
            return "今天 " + hm;
        } else if (sameDay(time, yesterday)) {
            return "昨天 " + hm;
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat(sdff).format(date);
        }
        return new SimpleDateFormat(sf).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
