package android.xutil;

import android.util.Log;

public class XLog {

    private static final String TAG = "xutil";

    /**
     * Every message goes out at error level under the single tag "xutil".
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
