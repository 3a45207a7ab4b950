/*
 * Supplies a device identifier and permission checks. getImei returns the IMEI cached in APPCache;
 * otherwise it reads the phone IMEI when READ_PHONE_STATE is granted, falls back to the virtual
 * IMEI from APPCache if that is still empty, and caches the result so later calls return it
 * directly.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtil {

    public static String getImei(Context context) {
        String imei = APPCache.getInstance().getIMEI();
        if (TextUtils.isEmpty(imei)) {
            if (hasPhonePermission(context)) {
                imei = PhoneUtil.getIMEI();
                APPCache.getInstance().setIMEI(imei);
            }
            if (TextUtils.isEmpty(imei)) {
                imei = APPCache.getInstance().getVirtualIMEI();
                APPCache.getInstance().setIMEI(imei);
            }
        }
        return imei;
    }

    public static boolean hasPhonePermission(Context context) {

        boolean hasPermissionPhone = context.getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        return hasPermissionPhone;
    }

    /**
     * 判断是否有所需权限
     *
     * @param context
     * @param perms
     * @return
     */
    public static boolean hasPermission(Context context, String... perms) {
        // Before Android 6.0 permissions are granted at install time, so the check is skipped; an
        // empty perms list also returns true, because the loop finds nothing missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String perm : perms) {
                boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                        PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    return false;
                }
            }
        }
        return true;
    }

}
