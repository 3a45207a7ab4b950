/*
 * Launches module screens through ARouter and keeps a static side table of parameter objects. Each
 * launch overload first asks canLaunch, which passes only keys registered and enabled in
 * RTCModuleConfig. It then builds a postcard for that path with animation off, attaches at most
 * one extra under a fixed key, and navigates. A refused key or a thrown exception ends the call
 * without navigating. config returns a postcard without navigating, and the push and pop methods
 * let one side leave an object under a string key for the other to take once.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.util.CLog;

import java.util.HashMap;
import java.util.Map;

/**
 * RTC模块工具Tool
 */
public class RTCModuleTool{
    ////////////////////////////////////////////////////////////
    // Module Tool member instance
    ////////////////////////////////////////////////////////////
    private static Map<String, Object> parameterObjMap = new HashMap<>();

    //////////////////////////////////////////////////////////////
    // Extra parameter maintain
    //////////////////////////////////////////////////////////////
    public static void pushExtraParameter(final String key, final Object object){
        // Empty or null keys and null objects are ignored, so the map never holds a null value. A
        // second push under the same key replaces the first object.
        if(TextUtils.isEmpty(key) || object == null){
            return;
        }
        parameterObjMap.put(key, object);
    }

    /**
     * Returns the object and removes it, so each push can be taken once. A later pop of the same
     * key, or of a key never pushed, returns null and changes nothing.
     */
    public static Object popExtraParameter(final String key){
        Object object = parameterObjMap.get(key);
        if(object != null){
            parameterObjMap.remove(key);
        }
        return object;
    }

    /**
     * Because null values are never stored, true here means a following pop returns a non-null
     * object.
     */
    public static boolean isContainExtraParameter(final String key){
        return parameterObjMap.containsKey(key);
    }

    //////////////////////////////////////////
    // Launch interface and it's implement
    //////////////////////////////////////////
    /**
     * 不带参数调用
     */
    public static void launchNormal(final Context context, final String modulekey){
        // canLaunch is checked before building, so pathByKey cannot return null inside this
        // branch.
        try{
            if(canLaunch(modulekey)){
                // withTransition(0, 0) sets zero enter and exit animations. ARouter applies them
                // through overridePendingTransition when the context is an Activity, so the screen
                // appears without animation.
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .navigation(context);
            }
        }catch(Exception exception){
        }
    }

    /**
     * The only overload that logs: a refused key produces a warning naming the key, and a thrown
     * exception is logged as an error.
     */
    public static void launchNormal(final Context context, final String modulekey, long lvalue){
        try{
            if(canLaunch(modulekey)){
                // The value travels under the fixed extra key mLongValue, which the receiving
                // screen must read by that exact name.
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withLong("mLongValue", lvalue)
                        .navigation(context);
            }
            else{
                CLog.w("didn't find ", modulekey);
            }
        }catch(Exception e){
            CLog.e("exception: ", e.toString());
        }
    }

    /**
     * Like the long overload but under mDoubleValue; here both a refused key and an exception end
     * silently.
     */
    public static void launchNormal(final Context context, final String modulekey, double dvalue){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withDouble("mDoubleValue", dvalue)
                        .navigation(context);
            }
        }catch(Exception exception){
        }
    }

    /**
     * Passes strvalue under mStringValue; a null string is passed along as given.
     */
    public static void launchNormal(final Context context, final String modulekey, String strvalue){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withString("mStringValue", strvalue)
                        .navigation(context);
            }
        }catch(Exception exception){
        }
    }

    /**
     * withObject hands parameterObj to the registered SerializationService, JsonServiceImpl at
     * /service/json, and stores the resulting JSON string under mParameter. The target has to turn
     * it back into the same class.
     */
    public static void launchNormal(final Context context, final String modulekey, Object parameterObj){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withObject("mParameter", parameterObj)
                        .navigation(context);
            }
        }catch(Exception exception){
        }
    }
    /**
     * 带参数及启动flags调用
     */
    public static void launchNormal(final Context context,
                                    final String modulekey,
                                    Object parameterObj,
                                    int intentFlags){
        // Same as the Object overload plus withFlags, which sets the Intent flags to intentFlags
        // as one combined value, for example FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP.
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withObject("mParameter", parameterObj)
                        .withFlags(intentFlags)
                        .navigation(context);
            }
        }catch(Exception exception){
        }
    }
    //////////////////////////////////////////
    // Launch for result
    //////////////////////////////////////////
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    int requestCode,
                                    NavigationCallback callBack){
        // For-result variant: ARouter starts the activity for a result when requestCode is 0 or
        // more and reports routing outcomes to callBack. When canLaunch refuses the key, callBack
        // is never called, and exceptions end silently.
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }

    /**
     * Sends the long under mLongValue, with a result returned through requestCode as in the
     * overload above.
     */
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    long lvalue,
                                    int requestCode,
                                    NavigationCallback callBack){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withLong("mLongValue", lvalue)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }

    /**
     * Sends the double under mDoubleValue, with the same for-result handling.
     */
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    double dvalue,
                                    int requestCode,
                                    NavigationCallback callBack){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withDouble("mDoubleValue", dvalue)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }

    /**
     * Sends the string under mStringValue, with the same for-result handling.
     */
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    String strvalue,
                                    int requestCode,
                                    NavigationCallback callBack){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withString("mStringValue", strvalue)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }

    /**
     * Sends the JSON-serialized parameter object under mParameter, with the same for-result
     * handling.
     */
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    Object parameterObj,
                                    int requestCode,
                                    NavigationCallback callBack){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withObject("mParameter", parameterObj)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }

    /**
     * Builds the same postcard as the overload above, an mParameter object with no animation, then
     * navigates with requestCode and callBack.
     */
    public static void launchNormal(final Activity activity,
                                    final String modulekey,
                                    Object parameterObj,
                                    int requestCode,
                                    int intentFlags,
                                    final int launchOperation,
                                    NavigationCallback callBack){
        try{
            if(canLaunch(modulekey)){
                ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withObject("mParameter", parameterObj)
                        .navigation(activity, requestCode, callBack);
            }
        }catch(Exception e){
        }
    }
    //////////////////////////////////////////
    // Launch Config interface and it's implement
    //////////////////////////////////////////
    public static Postcard config(final Context context,
                               final String modulekey,
                               final int intentFlags){
        // Returns a configured postcard without navigating and without calling canLaunch, so the
        // caller adds extras and calls navigation itself.
        try{
            try{
                // For a key missing from RTCModuleConfig the path is null, and ARouter throws on
                // an empty path. The inner catch logs that error before null is returned.
                return ARouter.getInstance()
                        .build(RTCModuleConfig.pathByKey(modulekey))
                        .withTransition(0, 0)
                        .withFlags(intentFlags);
            }catch(Exception e){
                CLog.e("exception: config ", e.toString());
            }
        }catch(Throwable throwable){
        }
        // Reached after any caught failure, so callers must check for null before chaining on the
        // result.
        return null;
    }

    //////////////////////////////////////////
    // Local ModuleConfig checker
    //////////////////////////////////////////
    public static boolean canLaunch(final String modulekey){
        // Delegates to enableByKey, so a key can launch only if it is registered with mEnable
        // true.
        return RTCModuleConfig.enableByKey(modulekey);
    }
}
