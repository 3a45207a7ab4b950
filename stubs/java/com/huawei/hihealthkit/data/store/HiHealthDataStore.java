// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app, not to be had here). A plain
// stand-in: a query answers code 1, Huawei Health not installed, with no data.
package com.huawei.hihealthkit.data.store;

import android.content.Context;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;

public class HiHealthDataStore {

    private static final int HEALTH_APP_MISSING = 1;

    public static void execQuery(Context context, HiHealthDataQuery query, int timeout, ResultCallback callback) {
        callback.onResult(HEALTH_APP_MISSING, null);
    }
}
