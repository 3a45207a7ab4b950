// Stand-in for the unserved MiPush SDK (a host: Xiaomi's push service, not to be had here): it would
// write its log to the given logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * The logger is dropped here, so setTag and log are never called; the SDK would send its own log
 * to it.
 */
public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
