package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp、sp 与像素的换算，以及屏幕尺寸
 */
public class DensityUtil {

    /**
     * dp 转像素，按 context 的屏幕密度，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up for positive values. For example, 10dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp 转像素，按系统屏幕密度（不需要 context 的地方用）
     */
    public static int dp2px(float dpValue) {
        // This uses the system display metrics, not the context's, so the result can differ from
        // dip2px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 乘以给定的字体缩放比例，四舍五入
     */
    public static int sp2px(float spValue, float fontScale) {
        // fontScale comes from the caller; the device setting is not read here.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
