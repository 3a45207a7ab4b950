/*
 * Sends log calls either to a pluggable listener or to android.util.Log. When mLogListener is set,
 * every message goes to it whatever isDebug holds; otherwise messages reach Log only while isDebug
 * is true. The one-argument methods use the fixed TAG.
 */
package com.dortano.multicriteriasdk.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "multicriteria";

    /**
     * Throwing also blocks instantiation through reflection, so the class is used only through its
     * static members.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Public and mutable; it defaults to true, so Log output stays on until a caller clears it.
     */
    public static boolean isDebug = true;

    /**
     * Has one callback per level, matching the static methods below.
     */
    public interface LogListener extends NoProguard {

        void i(String tag, String msg);

        void d(String tag, String msg);

        void e(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }

    /**
     * While non-null it takes messages of all five levels; set it to null to fall back to Log.
     */
    public static LogListener mLogListener;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (mLogListener != null) {
            mLogListener.i(tag, msg);
        } else {
            if (isDebug)
                Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (mLogListener != null) {
            mLogListener.d(tag, msg);
        } else {
            if (isDebug)
                Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mLogListener != null) {
            mLogListener.e(tag, msg);
        } else {
            if (isDebug)
                Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (mLogListener != null) {
            mLogListener.v(tag, msg);
        } else {
            if (isDebug)
                Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mLogListener != null) {
            mLogListener.w(tag, msg);
        } else {
            if (isDebug)
                Log.w(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }
}
