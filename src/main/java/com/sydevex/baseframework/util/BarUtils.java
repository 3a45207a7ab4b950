package com.sydevex.baseframework.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明度，以及给布局让出状态栏的高度
 */
public class BarUtils {

    /**
     * 内容延伸到状态栏下面，状态栏盖一层给定透明度（0-255）的黑色；0 即完全透明
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // Lollipop and later colour the status bar directly. Older versions only get the system
        // translucent bar and ignore alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Existing flags are kept, and the layout runs under the status bar. Content then
            // needs addMarginTopEqualStatusBarHeight.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 上边距加上状态栏高度，使透明状态栏下的内容不被遮住
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        // The layout params must be margin params. Each call adds the height again, so call it
        // once per view.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += ScreenUtils.getStatusHeight(view.getContext());
        view.setLayoutParams(lp);
    }
}
