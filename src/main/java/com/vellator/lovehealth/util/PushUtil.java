package com.vellator.lovehealth.util;

import android.app.ActivityManager;
import android.content.Context;

import com.dravodor.android.util.SystemUtils;

import java.util.List;

/**
 * 收到推送时判断应用是否在后台
 */
public class PushUtil {

    public static boolean isBackground(Context context) {
        return SystemUtils.isBackground(context);
    }

    /**
     * 华为推送用：按本应用进程是否处于前台判断
     */
    public static boolean isHWbackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
