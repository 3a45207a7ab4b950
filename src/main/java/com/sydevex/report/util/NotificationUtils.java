package com.sydevex.report.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.sydevex.baseframework.entity.VellaTorNotification;

/**
 * 下载进度通知：按VellaTorNotification里下载写入的进度刷新，任务结束或满100后停止
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "DOWNLOAD_NOTIFY_ID";
    private static final int NOTIFY_ID = 1113;
    private static final long REFRESH_MS = 500;

    private final Context mContext;
    private final VellaTorNotification notification;
    private final NotificationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationCompat.Builder builder;

    public NotificationUtils(Context context, VellaTorNotification notification) {
        this.mContext = context;
        this.notification = notification;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createProgressNotification() {
        // Channels exist only from Android O. NotificationCompat ignores the channel id on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    notification.getContentTitle(), NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(notification.getContentTitle())
                .setContentText(notification.getContentText())
                .setSmallIcon(notification.getSmallIcon())
                .setOngoing(true);
        refresh();
    }

    /**
     * Polls every REFRESH_MS on the main looper and reschedules itself until the task ends or
     * progress reaches 100. A stalled download keeps the notification showing.
     */
    private void refresh() {
        int progress = notification.getProgress();
        if (notification.isTaskEnded() || progress >= 100) {
            // The notification is ongoing and cannot be swiped away, so this cancel is what
            // removes it.
            manager.cancel(NOTIFY_ID);
            return;
        }
        // The maximum is 100, so progress is read as a percentage.
        builder.setProgress(100, progress, false);
        manager.notify(NOTIFY_ID, builder.build());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, REFRESH_MS);
    }
}
