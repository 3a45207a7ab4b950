/*
 * Device and runtime lookups built on Android system services, network interfaces and reflection,
 * all reached through HealthApplication's shared context, so that context must be set before any
 * method here runs. getIMEI falls back through three identifiers in turn. The two IP methods walk
 * the same interface lists but differ in which addresses they accept and in what they return when
 * nothing matches. getCurrentActivity reads framework-internal fields by name and returns null
 * when any lookup fails.
 */
package com.sydevex.baseframework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class PhoneUtil {

    /**
     * @Title: getIMEI
     * @Description: 获取当前设备的IMEI号:<uses-permission
     * android:name="android.permission.READ_PHONE_STATE" />
     * @return String
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) HealthApplication
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The READ_PHONE_STATE permission check is suppressed above, so an empty result here is
        // handled by the fallbacks below.
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(
                    HealthApplication.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // One specific ANDROID_ID value is treated like an empty one, so either case falls through
        // to the virtual IMEI kept in mAPPCache.
        if (TextUtils.isEmpty(imei) || "9774d56d682e549c".equals(imei)) {
            imei = HealthApplication.mAPPCache.getVirtualIMEI();
        }
        return imei;
    }

    /**
     * 获取手机MAC地址
     *
     * @return
     */
    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) HealthApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns whatever WifiInfo reports, with no fallback or formatting.
        return info.getMacAddress();
    }

    /**
     * 获取手机ip
     *
     * @return
     */
    public static String getIPAddress() {
        try {
            // Interfaces and addresses are visited in enumeration order, and the first acceptable
            // address wins, so the result can change when that order changes.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Upper-casing affects only the hex letters of IPv6 text and leaves IPv4
                        // digits unchanged.
                        String hostAddress = inetAddress.getHostAddress().toUpperCase();
                        // for getting IPV4 format
                        if (InetAddressUtils.isIPv4Address(hostAddress)) {
                            return hostAddress;
                        }
                        // for getting IPV6 format
                        int delim = hostAddress.indexOf('%');
                        // drop ip6 zone suffix
                        if (!inetAddress.isLinkLocalAddress()) {
                            return delim < 0 ? hostAddress : hostAddress.substring(0, delim);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } // eat exceptions
        // An empty string, not null, signals that no address was found or that enumeration threw.
        return "";
    }

    /**
     * 获取手机IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Unlike getIPAddress, this takes the first IPv4 or IPv6 address found, keeps
                    // any '%' zone suffix and its original case, and returns null instead of ""
                    // when nothing matches.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * 判断外部存储是否已挂载
     *
     * @return true 已挂载, false 未挂载
     */
    public static boolean isExternalStorageRemovable() {
        // True only when the state is exactly MEDIA_MOUNTED, which excludes read-only and
        // unmounted states.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static Activity getCurrentActivity() {

        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");

            Object activityThread = activityThreadClass.getMethod(
                    "currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass
                    .getDeclaredField("mActivities");

            activitiesField.setAccessible(true);

            // mActivities is read as a raw Map, and only its values are used, each being one
            // activity record.
            Map activities = (Map) activitiesField.get(activityThread);

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();

                Field pausedField = activityRecordClass
                        .getDeclaredField("paused");

                pausedField.setAccessible(true);

                // The first record whose private paused flag is false is returned. The map's
                // iteration order decides which one is chosen when several are unpaused.
                if (!pausedField.getBoolean(activityRecord)) {

                    Field activityField = activityRecordClass
                            .getDeclaredField("activity");
                    activityField.setAccessible(true);

                    Activity activity = (Activity) activityField
                            .get(activityRecord);
                    return activity;
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }

        // Reached when no record is unpaused or when any reflective step fails. Failures are
        // printed and not rethrown.
        return null;
    }
}
