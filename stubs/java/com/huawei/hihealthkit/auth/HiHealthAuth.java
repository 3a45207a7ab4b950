// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app, not to be had here). A plain
// stand-in: an authorisation request answers code 1, Huawei Health not installed.
package com.huawei.hihealthkit.auth;

import android.content.Context;

public class HiHealthAuth {

    private static final int HEALTH_APP_MISSING = 1;

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes, IAuthorizationListener listener) {
        listener.onResult(HEALTH_APP_MISSING, null);
    }
}
