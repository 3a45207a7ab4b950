package com.sydevex.baseframework.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕尺寸、状态栏高度与全屏判断
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    /**
     * 状态栏高度（像素），没有时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name. The id is 0 when no such resource exists, so the
        // height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 窗口是否带 FLAG_FULLSCREEN
     */
    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only this window's own flag is checked, not flags set through system UI visibility.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
