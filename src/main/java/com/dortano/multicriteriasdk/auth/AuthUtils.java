package com.dortano.multicriteriasdk.auth;

import android.text.TextUtils;

import com.dortano.multicriteriasdk.utils.SinoSharedPreferences;

/**
 * 鉴权状态：鉴权成功后后台给出的令牌保存在本地，有令牌即视为已鉴权
 */
public class AuthUtils {

    public static String getAccessToken() {
        return SinoSharedPreferences.getInstance().getAuth();
    }

    public static boolean isAuthValid() {
        // A null token and an empty token both count as unauthenticated. The token's content is
        // never checked.
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean isAuthInvalid() {
        return !isAuthValid();
    }
}
