/*
 * Periodic worker that turns the cached reminder list into concrete alarm times and arms the next
 * one with AlarmManager. init reads the list; if reminders are switched off or no user is logged
 * in, it cancels the broadcast for every entry and stops. Otherwise getCorrectAlarmTime expands
 * each entry by its repeat mode into dated occurrences tagged with the entry's index. The
 * occurrences are sorted, and only the earliest one not in the past is armed. PendingIntents use
 * the taskId as request code with a fixed action, so arming or cancelling the same taskId replaces
 * or removes the same broadcast.
 */
package com.vellator.lovehealth.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class AlarmClockWorker extends Worker {
    private AlarmManager mAlarmMgr;
    private Context mContext;

    /**
     * The alarm service is fetched once here and shared by deleteAlarm and updateAlarms.
     */
    public AlarmClockWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        mContext = context;
        mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        // Reports success whether or not an alarm was armed, so the job keeps its periodic
        // schedule.
        init();
        CLog.e("AlarmReceiver", "执行了");
        return ListenableWorker.Result.success();
    }

    private void init() {
        ArrayList<AlarmEntity> alarmEntitys = new ArrayList<>();
        AlarmClockEntity alarmClocks = HealthApplication.mUserCache.getAlarms();
        // With no cached list, nothing is cancelled or armed.
        if (null == alarmClocks || null == alarmClocks.data) {
            return;
        }
        // 未开启健康提醒或用户没有登录时取消所有闹钟
        if (!HealthApplication.mAPPCache.getIsAlertHealthTask()) {
            for (AlarmClockEntity.Data alarmItem : alarmClocks.data) {
                deleteAlarm(Integer.valueOf(alarmItem.taskId));
            }
            return;
        } else {
            if (!HealthApplication.mUserCache.isLogined()) {
                for (AlarmClockEntity.Data alarmItem : alarmClocks.data) {
                    deleteAlarm(Integer.valueOf(alarmItem.taskId));
                }
                return;
            }
        }
        // Each occurrence records i, its entry's index in data, so updateAlarms can fetch the
        // entry again after sorting.
        int len = alarmClocks.data.size();
        for (int i = 0; i < len; i++) {
            alarmEntitys.addAll(getCorrectAlarmTime(alarmClocks.data.get(i), i));
        }
        //排序得到第一个时间
        Collections.sort(alarmEntitys);
        // Sorting is ascending by time, so the first occurrence at or after the current moment is
        // the soonest, and past ones are skipped. If all are past, nothing is armed.
        for (AlarmEntity alarm : alarmEntitys) {
            Calendar htmTime = Calendar.getInstance();
            htmTime.setTime(new Date());
            if (alarm.c.compareTo(htmTime) >= 0) {
                updateAlarms(alarmClocks, alarm);
                break;
            }
        }
    }

    /**
     * Builds an Intent equal to the one armed in updateAlarms, with the same action and the taskId
     * as request code. Extras do not count for PendingIntent matching, so the armed alarm is found
     * and cancelled.
     */
    public void deleteAlarm(int alm) {
        Intent intent = new Intent("vellatorAlarmReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, alm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmMgr.cancel(sender);
    }

    public void updateAlarms(AlarmClockEntity alarmClocks, AlarmEntity alarm) {
        Intent intent = new Intent("vellatorAlarmReceiver");
        Bundle bundle = new Bundle();
        // The whole entry is sent as JSON under "item".
        bundle.putString("item", new Gson().toJson(alarmClocks.data.get(alarm.position)));
        intent.putExtras(bundle);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, Integer.valueOf(alarmClocks.data.get(alarm.position).taskId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses setExact above API 19 and plain set at 19 or below.
        if (Build.VERSION.SDK_INT > 19) {
            mAlarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarm.c.getTimeInMillis(), sender);
        } else {
            mAlarmMgr.set(AlarmManager.RTC_WAKEUP, alarm.c.getTimeInMillis(), sender);
        }
    }

    /**
     * Turns one entry into its alarm times within its date range, each at the hour and minute of
     * alarmClockTime. repeatMode "1" gives one day, "2" listed weekdays, "4" a day of the month
     * and "5" every few days; "0" or any other value gives an empty list.
     */
    public ArrayList<AlarmEntity> getCorrectAlarmTime(AlarmClockEntity.Data alarmItem, int position) {
        ArrayList<AlarmEntity> alarmTimes = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Cleared so dates built from it start at midnight with no leftover fields.
        calendar.clear();
        int hours = 0;
        int min = 0;

        try {
            // alarmClockTime is read as HH:mm, so "07:30" gives 7 and 30. If it cannot be parsed,
            // both stay 0 and the alarms fall at midnight.
            hours = Integer.parseInt(alarmItem.alarmClockTime.substring(0, 2));
            min = Integer.parseInt(alarmItem.alarmClockTime.substring(3, 5));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        switch (alarmItem.repeatMode) {
            case "0":
                break;
            case "1":
                try {
                    AlarmEntity mAlarmTime = new AlarmEntity();
                    // doTime counts days from startTime, with startTime itself as day 1: doTime 3
                    // gives startTime plus two days. A parse failure drops the entry.
                    calendar.setTime(format.parse(alarmItem.startTime));
                    calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(alarmItem.doTime) - 1);
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), hours, min, 0);
                    mAlarmTime.c = calendar;
                    mAlarmTime.position = position;
                    alarmTimes.add(mAlarmTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "2": { //星期几
                int[] days = getWeekDay(alarmItem.doTime);
                // days holds every listed weekday; lessdays holds each weekday from the first
                // listed day through Sunday and is used when taskLife is not "0".
                int[] lessdays = getWeekDay(alarmItem.doTime, 1);
                Date start, end;
                String[] dates = new String[]{alarmItem.startTime, alarmItem.endTime};
                Date[] fechas = new Date[dates.length];
                for (int i = 0; i < dates.length; i++) {
                    // Splitting on runs of non-digits reads year, month and day whatever the
                    // separator; the month is made zero-based for Calendar.
                    String[] value = dates[i].split("[^\\d]+");
                    calendar.set(Integer.parseInt(value[0]), Integer.parseInt(value[1]) - 1, Integer.parseInt(value[2]));
                    fechas[i] = calendar.getTime();
                }
                start = fechas[0];
                end = fechas[1];
                // Walks the range one day at a time, end day included.
                while (start.compareTo(end) <= 0) {
                    calendar.setTime(start);
                    if (alarmItem.taskLife.equals("0")) {
                        for (int alarmDay : days) {
                            if (calendar.get(Calendar.DAY_OF_WEEK) == alarmDay) {
                                AlarmEntity mAlarmTime = new AlarmEntity();
                                Calendar date = Calendar.getInstance();
                                date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DAY_OF_MONTH), hours, min, 0);
                                mAlarmTime.c = date;
                                mAlarmTime.position = position;
                                alarmTimes.add(mAlarmTime);
                            }
                        }
                    } else {
                        // The break limits this branch to at most one occurrence per day.
                        for (int alarmDay : lessdays) {
                            if (calendar.get(Calendar.DAY_OF_WEEK) == alarmDay) {
                                AlarmEntity mAlarmTime = new AlarmEntity();
                                Calendar date = Calendar.getInstance();
                                date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DAY_OF_MONTH), hours, min, 0);
                                mAlarmTime.c = date;
                                mAlarmTime.position = position;
                                alarmTimes.add(mAlarmTime);
                                break;
                            }
                        }
                    }
                    // calendar already holds start, so this moves start forward one day.
                    calendar.add(Calendar.DATE, 1);
                    start = calendar.getTime();
                }
                break;
            }
            case "4": { //每月的几号
                Date start, end;
                String[] dates = new String[]{alarmItem.startTime, alarmItem.endTime};
                Date[] fechas = new Date[dates.length];
                for (int i = 0; i < dates.length; i++) {
                    String[] value = dates[i].split("[^\\d]+");
                    calendar.set(Integer.parseInt(value[0]), Integer.parseInt(value[1]) - 1, Integer.parseInt(value[2]));
                    fechas[i] = calendar.getTime();
                }
                start = fechas[0];
                end = fechas[1];
                while (start.compareTo(end) <= 0) {
                    calendar.setTime(start);
                    // A doTime of 31 never matches in shorter months, so those months get no
                    // alarm.
                    if (calendar.get(Calendar.DAY_OF_MONTH) == Integer.valueOf(alarmItem.doTime)) {
                        AlarmEntity mAlarmTime = new AlarmEntity();
                        Calendar date = Calendar.getInstance();
                        date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                Integer.valueOf(alarmItem.doTime), hours, min, 0);
                        mAlarmTime.c = date;
                        mAlarmTime.position = position;
                        alarmTimes.add(mAlarmTime);
                    }
                    calendar.add(Calendar.DATE, 1);
                    start = calendar.getTime();
                }
                break;
            }
            case "5":
                //5.每几天
                Date start;
                try {
                    start = format.parse(alarmItem.startTime);
                    // doTime is the number of days skipped between alarms, so the step is doTime +
                    // 1. Example: with daysBetween returning 10 and doTime 2, index is 11 / 3 = 3,
                    // giving offsets of 0, 3, 6 and 9 days, four alarms.
                    int index = (DateUtils.daysBetween(alarmItem.startTime, alarmItem.endTime) + 1) /
                            (Integer.valueOf(alarmItem.doTime) + 1);
                    for (int i = 0; i <= index; i++) {
                        AlarmEntity mAlarmTime = new AlarmEntity();
                        Calendar date = Calendar.getInstance();
                        date.setTime(start);
                        date.add(Calendar.DATE, (Integer.valueOf(alarmItem.doTime) + 1) * i);
                        // Guards against a last step that lands on a day past endTime: the day is
                        // compared before its time is set, so endTime's own day still rings.
                        if (date.getTime().compareTo(format.parse(alarmItem.endTime)) <= 0) {
                            date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                                    date.get(Calendar.DAY_OF_MONTH), hours, min, 0);
                            mAlarmTime.c = date;
                            mAlarmTime.position = position;
                            alarmTimes.add(mAlarmTime);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
        return alarmTimes;
    }

    // 1 代表周一
    private int[] getWeekDay(String str) {
        // Maps "1" to "7" (Monday first) to Calendar weekday constants: "1|3|5" gives MONDAY,
        // WEDNESDAY, FRIDAY.
        String[] split = str.split("\\|");
        int[] arry = new int[split.length];
        int n = 0;
        for (int i = 0; i < split.length; i++) {
            switch (split[i]) {
                case "1":
                    n = Calendar.MONDAY;
                    break;
                case "2":
                    n = Calendar.TUESDAY;
                    break;
                case "3":
                    n = Calendar.WEDNESDAY;
                    break;
                case "4":
                    n = Calendar.THURSDAY;
                    break;
                case "5":
                    n = Calendar.FRIDAY;
                    break;
                case "6":
                    n = Calendar.SATURDAY;
                    break;
                case "7":
                    n = Calendar.SUNDAY;
                    break;
                default:
                    break;
            }
            arry[i] = n;
        }
        return arry;

    }

    // 1 代表周一
    private int[] getWeekDay(String str, int k) {
        // Uses only the first listed day and returns each weekday from it through Sunday: "3|6"
        // gives five entries, WEDNESDAY to SUNDAY.
        String[] split = str.split("\\|");
        int len = 8 - Integer.valueOf(split[0]);
        int[] arry = new int[len];
        int cha = Integer.valueOf(split[0]);
        for (int i = cha; i < 8; i++) {
            int n;
            switch (i) {
                case 1:
                    n = Calendar.MONDAY;
                    break;
                case 2:
                    n = Calendar.TUESDAY;
                    break;
                case 3:
                    n = Calendar.WEDNESDAY;
                    break;
                case 4:
                    n = Calendar.THURSDAY;
                    break;
                case 5:
                    n = Calendar.FRIDAY;
                    break;
                case 6:
                    n = Calendar.SATURDAY;
                    break;
                case 7:
                    n = Calendar.SUNDAY;
                    break;
                default:
                    n = 0;
                    break;
            }
            arry[i - Integer.valueOf(split[0])] = n;
        }
        return arry;

    }

}
