/*
 * Static helpers for the host app. They read branding strings from resources, query running tasks
 * and processes, and read and cache package version data. They also check whether a dependency
 * package is present and new enough, detect the system build through getprop properties to choose
 * and cache a push type, and check or open location settings. Each method takes what it needs as
 * arguments and calls ActivityManager, PackageManager, Settings or SharedPreferences directly.
 * State shared across calls lives in the cached version fields and the stored push type.
 */
package com.sydevex.baseframework.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.sydevex.baseframework.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {
    /**
     * Keys of the map built by getAppPropertyMap; pass one of them to getAppInfo.
     */
    public static final String APP_ShortName = "appShortName";//应用简称
    public static final String APP_FullNAME = "appFullName";//应用全名
    public static final String APP_Company = "appCompany";//公司名称
    public static final String APP_DownUrl = "appDownUrl";//下载地址
    public static final String APP_Tel = "appTel";//电话

    /**
     * Builds the resource-backed map on each call; a null or unknown key gives an empty string.
     */
    public static String getAppInfo(Context context, String key) {
        Map<String, String> appPropertyMap = getAppPropertyMap(context);
        String result = "";
        if (key != null) {
            if (appPropertyMap.containsKey(key))
                result = appPropertyMap.get(key);
        }
        return result;
    }

    /**
     * 判断是不是北大
     */
    public static boolean isBeiDa(Context context) {
        boolean result = false;
        // True only when the short-name resource equals this fixed literal exactly; isCiCheng
        // below works the same way with its own literal.
        String name = getAppInfo(context, APP_ShortName);
        if (name.equals("北大"))
            result = true;
        return result;
    }

    /**
     * 判断是不是慈诚
     */
    public static boolean isCiCheng(Context context) {
        boolean result = false;
        String name = getAppInfo(context, AppUtil.APP_ShortName);
        if (name.equals("慈诚"))
            result = true;
        return result;
    }


    /**
     * Rebuilt on every call from five string resources, with no caching.
     */
    private static Map<String, String> getAppPropertyMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(APP_ShortName, context.getString(R.string.app_short_name));
        map.put(APP_FullNAME, context.getString(R.string.app_full_name));
        map.put(APP_Company, context.getString(R.string.app_company));
        map.put(APP_DownUrl, context.getString(R.string.app_download_url));
        map.put(APP_Tel, context.getString(R.string.app_tel));
        return map;
    }

    /**
     * 判断应用是否在运行（有任务栈顶为本应用且运行中的Activity不少于3个）
     */
    public static boolean isAppRunning(Context context) {
        // Scans up to 100 tasks; true when any of them has an activity of this package on top and
        // at least three running activities.
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(packageName)
                    && task.numRunning >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前应用程序是否处于前台运行
     *
     * @param context 上下文
     * @return true 在前台 false 不在前台
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // 此应用程序位于前台运行的应用程序包中。true 前台
                return true;
            }
        }
        // 此应用程序不在前台运行的应用程序包中。false 后台
        return false;
    }

    /**
     * versionCode
     */
    private static int versionCode;

    /**
     * 获取 versionCode
     */
    public static int getVersionCode(Context context) {
        // A cached value above zero is returned as is; a failed lookup returns 0 and leaves the
        // cache unset, so the next call queries again.
        if (versionCode > 0)
            return versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String versionName;

    /**
     * 获取versonname
     */
    public static String getVersion(Context context) {
        // A cached non-empty name is returned as is; a failed lookup returns an empty string and
        // the next call queries again.
        if (!TextUtils.isEmpty(versionName))
            return versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 判断微信是否安装并支持分享API
     *
     * @param context 上下文
     * @param wxapi   wxapi对象
     * @return true - 已安装并支持分享功能; false - 未安装或者不支持分享功能
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI wxapi) {
        // Requires the client to be installed and its reported API level to be at or above the
        // constant given here.
        return wxapi.isWXAppInstalled() && wxapi.getWXAppSupportAPI() >= 0x22000001;
    }


    private static final String HW_HEALTH_PKG_NAME = "com.huawei.health";

    /**
     * True when the package is missing or its version is below the required one; the second check
     * is skipped when the first already holds.
     */
    public static boolean isHwHealthNotAvailable(Context context) {
        return !checkAppInstalled(context, HW_HEALTH_PKG_NAME) || !isHwHealthVersionSupport(context);
    }


    private static boolean isHwHealthVersionSupport(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            //  华为健康App版本号
            PackageInfo packageInfo = packageManager.getPackageInfo(HW_HEALTH_PKG_NAME, 0);
            // 华为健康App当前版本号
            String hwVerName = packageInfo.versionName;
            int hwVerCode = packageInfo.versionCode;
            //  华为健康App版本要求
            String requiredVerName = "9.0.8.511";
            if (TextUtils.isEmpty(hwVerName) || TextUtils.isEmpty(requiredVerName)) {
                return false;
            }
            // Compares the installed version name with the fixed minimum, part by part.
            return isEqualOrLarger(hwVerName, requiredVerName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package counts as supported here; isHwHealthNotAvailable has already
            // reported that case through checkAppInstalled.
            return true;
        }
    }

    /**
     * 比较华为健康的版本号是否不低于要求的版本号
     */
    private static boolean isEqualOrLarger(String hwVersion, String requiredVer) {
        if (TextUtils.isEmpty(hwVersion) || TextUtils.isEmpty(requiredVer)) {
            return false;
        }
        // currVersions holds the required parts and newVersions the installed ones; inside the
        // loop newVersion is the required part and currVersion the installed one.
        String[] currVersions = requiredVer.split("\\.");
        String[] newVersions = hwVersion.split("\\.");
        if (currVersions.length == 0 || newVersions.length == 0)
            return false;
        for (int i = 0; i < Math.min(currVersions.length, newVersions.length); i++) {
            int newVersion = Integer.parseInt(currVersions[i]);
            int currVersion = Integer.parseInt(newVersions[i]);
            if (newVersion < currVersion)
                return true;
            if (newVersion > currVersion)
                return false;
        }
        // 前缀相同时，位数不少于要求版本即视为相等或更高
        return newVersions.length >= currVersions.length;
    }


    private static boolean checkAppInstalled(Context context, String packageName) {
        if (null == packageName || packageName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Lists every installed package and compares names one by one; a null or empty list means
        // not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if ((null == pinfo) || (pinfo.isEmpty())) {
            return false;
        }
        for (int i = 0; i < pinfo.size(); ++i) {
            if (packageName.equals(pinfo.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断activity是否在前台显示
     *
     * @param context   context
     * @param className 类名
     * @return true ：前台显示
     */
    public static boolean isActivityVisible(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares only the top task's top activity, by full class name.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().toString().equals(className)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取签名
     *
     * @return String
     */
    public static String getSign(Context context) {
        String packageName = context.getPackageName();
        // Loads every installed package with its signatures to find this one, then returns the
        // first signature as a hex char string; returns null if the package isn't listed.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (int i = 0, size = pinfo.size(); i < size; i++) {
            PackageInfo info = pinfo.get(i);
            if (info.packageName.equals(packageName)) {
                return info.signatures[0].toCharsString();
            }
        }
        return null;
    }

    /**
     * 是否在主进程
     */
    public static boolean isInMainProcess(Context context) {
        android.util.Log.e("isInMainProcess==", "isInMainProces");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();

        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            android.util.Log.e("info.processName==", "" + info.processName);
            android.util.Log.e("info.pid==", "" + info.pid);
            android.util.Log.e("myPid==", "" + myPid);
            // The main process is the one named exactly as the package; matching the pid confirms
            // it is the calling process.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断设备是否是MIUI
     */
    public static boolean isMiUi() {
        // Any one of the three properties being non-empty is enough; getSystemProperty returns
        // null when getprop fails, and isEmpty treats that as absent.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
                || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code"))
                || !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage"));
    }

    /**
     * 判断设备是否是华为
     */
    public static boolean isHuawei() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level"))
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                || !TextUtils.isEmpty(getSystemProperty("ro.confg.hw_systemversion"));

    }

    /*
         *  @method：getPushType
         *  @des：获取推送渠道配置
         */
    public static int getPushType(Context mContext) {
        // A stored value above 0 is returned as is, so the getprop checks run only until a type
        // has been saved; 0 is the default when nothing is stored.
        int mPushType = getChannelByCache(mContext);
        if (mPushType > 0)
            return mPushType;

        // Type 2 when isMiUi matches, 3 when isHuawei matches, otherwise 1; isMiUi is checked
        // first, so a device matching both gets 2.
        if (isMiUi()) {
            mPushType = 2;
        }else if(isHuawei()){
            mPushType = 3;
        } else {
            mPushType = 1;
        }
        saveChannelByCache(mContext, mPushType);
        return mPushType;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first output line; no output gives
            // null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    private static void saveChannelByCache(Context context, int type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under the key type in the app's default preferences; commit writes synchronously
        // before returning.
        editor.putInt("type", type);
        editor.commit();
    }

    private static int getChannelByCache(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("type", 0);
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public static boolean isGpsEnable(final Context context) {
        // The setting is a comma-separated list of allowed providers; either gps or network counts
        // as enabled, and a null value counts as disabled.
        String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (str != null) {
            return str.contains("gps") || str.contains("network");
        } else {
            return false;
        }
    }

    /**
     * 跳转到GPS设置界面
     */
    public static void go2GPSSetting(final Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-activity context, such as the application or a service, start the
        // settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断 Activity是否在栈内
     */
    public static boolean isInTask(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Resolves the class to a component first; a class that doesn't resolve returns false
        // without scanning any tasks.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans only the ten most recent tasks, comparing each task's root activity with the
            // resolved component.
            for (ActivityManager.RunningTaskInfo taskInfo : manager.getRunningTasks(10)) {
                if (taskInfo.baseActivity.equals(componentName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
