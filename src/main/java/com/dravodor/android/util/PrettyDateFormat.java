package com.dravodor.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 友好的时间显示：今天、昨天只显示时分，今年省去年份
 */
public class PrettyDateFormat {
    /** 记录时间 */
    public static final String sf = "yyyy-MM-dd HH:mm";
    /** 日期 */
    public static final String sdf = "yyyy-MM-dd";
    /** 列表中的短时间 */
    public static final String sdff = "MM-dd HH:mm";

    /**
     * 格式不对返回null
     */
    public static Date stringToDate(String str, String pattern) {
        // A null str or pattern also yields null, through the caught NullPointerException, just
        // like a mismatched format.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A null date gives an empty string. Within this year: 0 days back gives 今天 HH:mm, 1 gives 昨天
     * HH:mm, others MM-dd HH:mm.
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Compares day of year within one year only; a future date gives a negative value and
            // falls through to MM-dd HH:mm.
            int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + hm;
            } else if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat(sdff, Locale.CHINA).format(date);
        }
        // Any other year shows the full form, so 31 Dec viewed on 1 Jan is not shown as 昨天.
        return new SimpleDateFormat(sf, Locale.CHINA).format(date);
    }
}
