package com.sydevex.baseframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.event.GetHwTokenFinishEvent;
import com.sydevex.baseframework.observer.ParameterObserver30;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.push.PushLogic;
import com.vellator.lovehealth.setting.controller.H5Updater;
import com.vellator.lovehealth.setting.controller.UpdateH5Logic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口：全局上下文、用户/应用缓存、Activity栈与服务器地址
 */
public class HealthApplication extends Application implements ParameterObserver30 {
    /**
     * Both caches are assigned in onCreate and are null before it runs.
     */
    public static UserCache mUserCache;
    public static APPCache mAPPCache;

    /**
     * Application context, so holding it statically does not keep any Activity alive.
     */
    private static Context mContext;
    // 服务器地址，运行时可用setHostURL切换
    private static String hostURL = "http://api.example/VellatorService";
    // 来源app标识，随请求上传；"1"的来源使用另外的分享图标
    private static String sourceApp = "0";
    // 华为推送token
    private static String hwToken = "";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String PUFA_LICENCE = "YOUR_PUFA_LICENCE";
    // 编译期生成的ARouter路由表（pom中AROUTER_MODULE_NAME=app）及arouter-api自带的表
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    /**
     * Weak references let finished Activities be collected; cleared entries stay listed until
     * finishOthersActivity or finishAll runs.
     */
    private final List<WeakReference<Activity>> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup steps below, which may read it through getContext.
        mContext = getApplicationContext();
        mUserCache = UserCache.getInstance();
        mAPPCache = APPCache.getInstance();
        // 安装包、头像裁剪、下载的文件都保存在这个目录
        new File(LoveHealthConstant.FILE_PATH).mkdirs();
        // Must run before ARouter.init so the cached route tables are in place when it loads
        // routes.
        cacheRouteTables();
        ARouter.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 华为机型由MainActivity连接HMS推送，其他机型按系统选择小米推送或极光推送
        if (!AppUtil.isHuawei()) {
            PushLogic.getInstance().registerPush(this);
        }
        // Registered for the whole process; onGetHwToken receives the token events.
        EventBus.getDefault().register(this);
        // 启动、登录时取到的服务器参数（各H5地址）存入应用缓存，ParameterUtil从中读取
        ParameterLogic30.getInstance().addObserver(this);
        // 商城页面本地没有时，下载商城H5包
        UpdateH5Logic.getInstance().addObserver(H5Updater.getInstance());
    }

    @Override
    public void onGetParameter30Succ(ParameterEntity30 data) {
        // The parameter object is cached as Gson JSON text.
        mAPPCache.setParameter(new Gson().toJson(data));
    }

    /**
     * A failed fetch leaves the previously cached parameter untouched.
     */
    @Override
    public void onGetParameter30Fail(int retCode, String retMsg) {
    }

    /**
     * ARouter按版本缓存它在dex中找到的路由表类名，本版本有缓存时直接按缓存加载。
     * 这里把编译期生成的表名写作本版本的缓存，ARouter不再扫描dex（Robolectric下没有dex）。
     */
    private void cacheRouteTables() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // apply writes to disk later, but the in-memory preferences already hold these values
            // when ARouter.init runs.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_TABLES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            // On failure no cache is written and startup continues.
            e.printStackTrace();
        }
    }

    /**
     * 华为推送token由HwPushReceiver取得后发出，随请求上传
     */
    @Subscribe
    public void onGetHwToken(GetHwTokenFinishEvent event) {
        // Replaces any earlier token; the field starts as an empty string.
        hwToken = event.token;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getHostURL() {
        return hostURL;
    }

    /**
     * No checking is done; later getHostURL calls return the new value.
     */
    public static void setHostURL(String url) {
        hostURL = url;
    }

    public static String getSourceApp() {
        return sourceApp;
    }

    public static String getHwToken() {
        return hwToken;
    }

    public static String getPufaLicence() {
        return PUFA_LICENCE;
    }

    public static String getWx_app_id() {
        return WX_APP_ID;
    }

    public void addActivity(WeakReference<Activity> activity) {
        // Duplicates are not checked, so the same Activity can be added twice.
        activityList.add(activity);
    }

    /**
     * 查找栈中该类的Activity，没有返回null
     */
    public Activity findActivity(Class<?> cls) {
        // Returns the first live, unfinished match in insertion order; the class must match
        // exactly, so subclasses do not count.
        for (WeakReference<Activity> ref : activityList) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass().equals(cls) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束除cls之外的所有Activity
     */
    public void finishOthersActivity(Class<?> cls) {
        // Removing through the iterator avoids ConcurrentModificationException; cleared references
        // are pruned and Activities of cls stay listed.
        Iterator<WeakReference<Activity>> it = activityList.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (!activity.getClass().equals(cls)) {
                activity.finish();
                it.remove();
            }
        }
    }

    public void finishAll() {
        // Finishes every live Activity in insertion order, then empties the list, cleared
        // references included.
        for (WeakReference<Activity> ref : activityList) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
