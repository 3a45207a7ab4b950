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
     * 华为推送用：按最上层的界面是否属于本应用判断
     */
    public static boolean isHWbackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is asked for. On newer Android versions this list holds only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // With no usable answer, the app counts as in the background.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return true;
        }
        return !context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }
}
