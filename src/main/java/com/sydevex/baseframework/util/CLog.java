package com.sydevex.baseframework.util;

import android.util.Log;

/**
 * 日志
 */
public class CLog {
    private static final String TAG = "CLog";
    // Log单条最长约4k，长内容分段输出
    private static final int SEGMENT = 3000;

    public static void e(String tag, String msg) {
        // String.valueOf turns null into the text "null" instead of throwing.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void tag(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        String text = String.valueOf(msg);
        // Text is logged in 3000-character pieces, so 7000 characters log as 3000, 3000 and 1000.
        for (int i = 0; i < text.length(); i += SEGMENT) {
            Log.i(tag, text.substring(i, Math.min(text.length(), i + SEGMENT)));
        }
    }
}
