/*
 * Enqueues AlarmClockWorker as one named periodic job every 15 minutes; REPLACE makes each call
 * restart the schedule instead of adding a second job, and cancel removes it by the same name.
 */
package com.vellator.lovehealth.push;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class AlarmClockWorkManager {
    //工作名称
    private static String jobName = "doAlarmClockJob";

    /**
     * 执行闹铃任务
     */
    public static void doAlarmClockJob() {
        // 每隔15分钟执行一次
        PeriodicWorkRequest alarmClockReNewWorker = new PeriodicWorkRequest.Builder(AlarmClockWorker.class, 15, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance().enqueueUniquePeriodicWork(jobName, ExistingPeriodicWorkPolicy.REPLACE,
                alarmClockReNewWorker);
    }

    public static void cancelAlarmClockJob() {
        WorkManager.getInstance().cancelUniqueWork(jobName);
    }

}
