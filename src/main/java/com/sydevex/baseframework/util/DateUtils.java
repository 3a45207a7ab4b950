package com.sydevex.baseframework.util;

import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.observer.CycleTimeCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：日期格式"yyyy-MM-dd"，时间格式"yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * A new formatter is made on every call because SimpleDateFormat is not thread-safe.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String str, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects an impossible day such as February 30 (null) instead of
            // rolling it into the next month.
            sdf.setLenient(false);
            return sdf.parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 今天的零点 */
    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDateStart(c.getTimeInMillis()));
        return c;
    }

    public static String getCurrentDate() {
        return format(new Date(), DATE);
    }

    public static String getCurrentTime() {
        return format(new Date(), TIME);
    }

    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getTime(long millis) {
        return format(new Date(millis), TIME);
    }

    public static String getTimeByMillis(long millis) {
        return format(new Date(millis), TIME);
    }

    public static String getTimeByMillis(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String getDateByMillis(long millis) {
        return format(new Date(millis), DATE);
    }

    /** "yyyy-MM-dd HH:mm:ss"转毫秒，格式不对返回0 */
    public static long getTimeStampByDate(String time) {
        Date date = parse(time, TIME);
        return date == null ? 0 : date.getTime();
    }

    public static long getTimeMillsByString(String time, SimpleDateFormat format) {
        try {
            // The caller's format keeps its own leniency. Malformed or null input gives 0, the
            // same as the epoch.
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static Date stringForDate(String date) {
        return parse(date, DATE);
    }

    public static Date stringForDate(String date, String pattern) {
        return parse(date, pattern);
    }

    /** 当天零点的毫秒数 */
    public static long getDateStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 当天23:59:59的毫秒数 */
    public static long getDateEnd(long millis) {
        // Start of day plus 86,400,000 ms minus 1000 ms is 23:59:59.000 on a 24-hour day.
        return getDateStart(millis) + DAY - 1000;
    }

    /** 今天之后offset天（负数为之前）的日期 */
    public static String nextDay(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format(c.getTime(), pattern);
    }

    /** 是否以"yyyy-MM-dd"开头的日期 */
    public static boolean isValidDate(String str) {
        // Only the first 10 characters are parsed, so a full "yyyy-MM-dd HH:mm:ss" string also
        // counts.
        return str != null && str.length() >= DATE.length() && parse(str.substring(0, DATE.length()), DATE) != null;
    }

    /** 比较两个时间：first晚于second返回1，早于返回-1，相同或无法解析返回0 */
    public static int compareStringDate(String first, String second, String pattern) {
        Date d1 = parse(first, pattern);
        Date d2 = parse(second, pattern);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum keeps the result in -1..1 however large the gap is.
        return Long.signum(d1.getTime() - d2.getTime());
    }

    /** 与当前时间（按同一格式）比较：之前为负，之后为正，单位毫秒 */
    public static long compareStringDate(String date, String pattern) {
        Date d = parse(date, pattern);
        // Now is formatted and reparsed with the same pattern, so both sides lose the same
        // precision. With "yyyy-MM-dd", both are midnight.
        Date now = parse(format(new Date(), pattern), pattern);
        if (d == null || now == null) {
            return 0;
        }
        return d.getTime() - now.getTime();
    }

    /** 今天是否在[startDate, endDate]之间 */
    public static boolean compareDateWithCurrentDate(String startDate, String endDate) {
        String today = getCurrentDate();
        // Both ends are inclusive. An unparsable bound compares as 0, so that side counts as
        // satisfied.
        return compareStringDate(today, startDate, DATE) >= 0 && compareStringDate(today, endDate, DATE) <= 0;
    }

    /** 当前时刻是否就是time（"HH:mm"） */
    public static boolean compareTimeWithCurrentTime(String time) {
        return getCurrentTime("HH:mm").equals(time);
    }

    /** 记录的时间是否在今天 */
    public static boolean compareTime(long millis) {
        return getDateStart(millis) == getDateStart(System.currentTimeMillis());
    }

    /** 两个日期相差的天数（end - start） */
    public static int daysBetween(String startDate, String endDate) {
        Date start = parse(startDate, DATE);
        Date end = parse(endDate, DATE);
        if (start == null || end == null) {
            return 0;
        }
        // Rounding instead of truncating keeps a 23- or 25-hour day counting as one day.
        return (int) Math.round((getDateStart(end.getTime()) - getDateStart(start.getTime())) / (double) DAY);
    }

    /** date是startDate之后的第几天 */
    public static int intervalBetween2Date(String startDate, String date) {
        return daysBetween(startDate, date);
    }

    /** 两个时刻相差的{天, 时, 分, 秒} */
    public static long[] getDistanceTimes(Date one, Date two) {
        // Argument order does not matter. For example, 90061 s apart gives {1, 1, 1, 1}.
        long diff = Math.abs(one.getTime() - two.getTime()) / 1000;
        return new long[]{diff / 86400, diff % 86400 / 3600, diff % 3600 / 60, diff % 60};
    }

    /** 两次记录的开机时刻（时间减去开机后经过的时间）相差不超过tolerance毫秒 */
    public static boolean isSameTime(long time1, long offset1, long time2, long offset2, long tolerance) {
        // Each pair is a wall-clock time and the time elapsed since boot, so time minus offset is
        // the boot moment.
        return Math.abs((time1 - offset1) - (time2 - offset2)) <= tolerance;
    }

    /** 最近count天的日期，从早到晚，最后一天为今天 */
    public static String[] getRecentDates(int count) {
        // A negative count gives an empty array.
        String[] dates = new String[Math.max(count, 0)];
        for (int i = 0; i < dates.length; i++) {
            // The offset runs from -(count-1) up to 0. For example, count 3 gives two days ago,
            // yesterday and today.
            dates[i] = nextDay(i - dates.length + 1, DATE);
        }
        return dates;
    }

    /** 从今天起length天的日期 */
    public static String[] getCircleDate(int length) {
        String[] dates = new String[Math.max(length, 0)];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = nextDay(i, DATE);
        }
        return dates;
    }

    /** start到end（含两端）的每一天 */
    public static ArrayList<String> getDateArrays(String start, String end) {
        ArrayList<String> dates = new ArrayList<>();
        Date from = parse(start, DATE);
        Date to = parse(end, DATE);
        if (from == null || to == null) {
            return dates;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        // The end date is included. If start is after end, the list is empty.
        while (!c.getTime().after(to)) {
            dates.add(format(c.getTime(), DATE));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** 以end结束、间隔一个field单位的len个时刻，从早到晚 */
    public static Date[] getDateArrays(Date end, int len, int field) {
        Date[] dates = new Date[Math.max(len, 0)];
        for (int i = 0; i < dates.length; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(end);
            // field is a Calendar field. For example, len 3 with Calendar.HOUR gives end-2h,
            // end-1h and end.
            c.add(field, i - dates.length + 1);
            dates[i] = c.getTime();
        }
        return dates;
    }

    /**
     * 计划周期内的每一天；没有周期时为之前days天到今天
     */
    public static List<DateEntity> getCycleTime(String startTime, String endTime, int days) {
        ArrayList<String> dates = getDateArrays(startTime, endTime);
        if (dates.isEmpty()) {
            // The fallback has days+1 entries because both ends are included.
            dates = getDateArrays(nextDay(-days, DATE), getCurrentDate());
        }
        List<DateEntity> list = new ArrayList<>();
        for (String date : dates) {
            Date d = parse(date, DATE);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            DateEntity entity = new DateEntity();
            entity.date = date;
            entity.day = format(d, "dd");
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and +5 mod 7 maps Monday (2) to 0 and
            // Sunday (1) to 6 in WEEK.
            entity.week = WEEK[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7];
            entity.yearMouth = format(d, "yyyy年MM月");
            list.add(entity);
        }
        return list;
    }

    /**
     * 计划周期内的每一天交给callBack，第二个参数为周期天数
     */
    public static void getCycleTime(String startTime, String endTime, String selectTime, CycleTimeCallBack callBack) {
        ArrayList<String> dates = getDateArrays(startTime, endTime);
        // If either date fails to parse, an empty list with size 0 is passed.
        callBack.onCycleTimeCallBack(dates, dates.size());
    }

    /** 按周重复的天数，value如"1|3|" */
    public static int getCirlceLength(String value) {
        int count = 0;
        if (value != null) {
            // split drops trailing empty pieces, so "1|3|" counts 2. Blank pieces in the middle
            // are skipped too.
            for (String day : value.split("\\|")) {
                if (!day.trim().isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** 按周重复的天："1|3|"为"周一、周三" */
    public static String getCirlceDays(String value) {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (String day : value.split("\\|")) {
                try {
                    // Day numbers are 1-based with 1 as Monday, and numbers outside 1..7 are
                    // dropped.
                    int index = Integer.parseInt(day.trim()) - 1;
                    if (index >= 0 && index < WEEK.length) {
                        sb.append(sb.length() > 0 ? "、" : "").append(WEEK[index]);
                    }
                } catch (NumberFormatException e) {
                    // 空段跳过
                }
            }
        }
        return sb.toString();
    }

    /** 用药按周重复的说明："1|3|"为"每周一、周三" */
    public static String getMedicalCircleDays(String value) {
        // With no valid day the result is just the prefix.
        return "每" + getCirlceDays(value);
    }
}
