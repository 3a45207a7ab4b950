/*
 * Stores string settings in a private SharedPreferences file through a lazily created singleton.
 * The constructor reads the Application from MulticriteriaSDKManager, so the first getInstance
 * call must come after that application is set. The auth value is kept under a fixed key. Writes
 * use apply, which saves to disk in the background.
 */
package com.dortano.multicriteriasdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

public class SinoSharedPreferences {

    private static SinoSharedPreferences instance;

    private SharedPreferences pref = null;

    private SinoSharedPreferences() {

        pref = MulticriteriaSDKManager.getApplication().getSharedPreferences("sino_minute_sdk_sp",
                Context.MODE_PRIVATE);

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SinoSharedPreferences getInstance() {
        if (instance == null) {
            synchronized (SinoSharedPreferences.class) {
                if (instance == null) {
                    instance = new SinoSharedPreferences();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply returns at once and writes to disk asynchronously, but getString sees the new
        // value immediately.
        editor.apply();

    }

    public void saveAuth(String value) {
        this.putString("sino_auth", value);
    }

    /**
     * 清空认证信息
     */
    public void clearAuth() {

        this.remove("sino_auth");
    }

    public String getAuth() {
        return this.getString("sino_auth");
    }

    public String getString(String key) {
        // A missing key gives "" rather than null, so getAuth returns "" after clearAuth.
        return pref.getString(key, "");
    }

    public void remove(String key) {

        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();

    }

}
