/*
 * Reads facts about the host application from the Android PackageManager, using the Application
 * held by MulticriteriaSDKManager, which must already be set before any method here runs. It
 * returns manifest meta-data strings, the package name, and a SHA-1 hex fingerprint of the first
 * signing certificate, computed through EncryptUtil and ByteUtil.
 */
package com.dortano.multicriteriasdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.auth.AuthUtils;

public class AppUtils {

    private static final String TAG = AuthUtils.class.getSimpleName();

    /**
     * Returns null when the package lookup fails or the application has no meta-data bundle, and
     * "" when the bundle exists but has no string under the key.
     */
    public static String getMetaDataValue(String str) {
        ApplicationInfo ai;
        String resultData = null;
        try {
            ai = MulticriteriaSDKManager.getApplication().getPackageManager()
                    .getApplicationInfo(MulticriteriaSDKManager.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                resultData = ai.metaData.getString(str, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 获取包名
     */
    public static String getPackageName2() {
        return MulticriteriaSDKManager.getApplication().getPackageName();
    }

    /**
     * 获取应用签名
     */
    public static String getSignatureSha1() {
        // If the package lookup throws NameNotFoundException, the method logs and returns this
        // empty string instead of null.
        String signatureSha1 = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = MulticriteriaSDKManager.getApplication().getPackageManager().getPackageInfo(getPackageName2(),
                    PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed, and the result is uppercase hex: 40 characters
            // for SHA-1's 20 bytes.
            byte[] signature = packageInfo.signatures[0].toByteArray();
            signatureSha1 = EncryptUtil.sha1Hex(signature);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "signatureSha1 --------->>>>> " + signatureSha1);
        return signatureSha1;
    }
}
