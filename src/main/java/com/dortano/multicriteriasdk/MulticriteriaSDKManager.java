/*
 * Static entry point for the SDK. `init` stores the Application and passes it to the broadcast,
 * BLE, classic and other-integration managers and to ScanManager, so `init` should run before the
 * other methods. `startConnect`, `disConectDevice` and `exeCmd` sort each SNDevice by its
 * booth-type description and hand it to the BLE, classic or other-integration manager. `onPause`
 * and `onResume` flip the pause flags on those managers and on the periodic scanner, and
 * `finishAll` tears everything down. Shared state is the stored Application and the public
 * `stateHashMap`.
 */
package com.dortano.multicriteriasdk;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.auth.BaseCallBack;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.ScanningForConnectManager;
import com.dortano.multicriteriasdk.bluebooth.BlueboothManager;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.ReportRequest;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.otherbooth.OtherBoothManager;
import com.dortano.multicriteriasdk.utils.JsonUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK使用类
 */
public class MulticriteriaSDKManager {
    private static final String TAG = MulticriteriaSDKManager.class.getSimpleName();
    /**
     * Null until `init` runs; `getString` and `getApplication` read it.
     */
    private static Application mApplication;
    /**
     * Public, static map from a String key to a connection state; within this class it is only
     * cleared, in `finishAll`.
     */
    public static Map<String, BoothDeviceConnectState> stateHashMap = new HashMap<>();


//-------------------------------------------------------基础方法----------------------------------------------------------//


    /**
     * 初始化各个连接管理器
     */
    public static void init(Application application) {
        // Stored before the managers are initialised, so `getApplication` already returns it while
        // they set up.
        mApplication=application;
        BroadCastmanager.getInstance().setContext(application);
        BleCenterManager.getInstance().init2(application);
        BlueboothManager.getInstance().setContext(application);
        OtherBoothManager.getInstance().setContext(application);
        ScanManager.getInstance().init(application);
    }

    /**
     * 初始化的同时进行鉴权，结果通过 listener 返回
     *
     * @param application application
     * @param listener    鉴权结果回调
     */
    public static void initAndAuthentication(Application application,AuthStatusListener listener){
        // `init` completes before the authentication request is made; the outcome is reported only
        // through the listener, never as a return value.
        init(application);
        authentication(listener);
    }

//------------------------------------------------------基础业务方法--------------------------------------------------------//

    /**
     * 鉴权，结果通过 listener 返回
     */
    public static void authentication(AuthStatusListener listener){
        HttpUtils.authenticate(listener);
    }

    public static Application getApplication(){
        return mApplication;
    }

    /**
     * 添加回调监听
     *
     */
    public static void addSnCallBack(@NonNull SnCallBack snCallBack) {
        // Goes through the same `BroadCastmanager` registration that the two-argument
        // `startConnect` uses.
        BroadCastmanager.getInstance().registerCallback(snCallBack);
    }

    /**
     * 获取字符串资源，未初始化时返回空字符串
     *
     * @param id      资源id
     * @param objects 格式化参数
     */
    public static String getString(@StringRes int id,Object... objects){
        // Before `init`, an empty string is returned instead of touching resources.
        if(mApplication!=null){
           return mApplication.getString(id,objects);
        }
        return "";
    }

    /**
     * 开始连接设备
     * @param snDevice snDevice
     */
    public static void startConnect(List<SNDevice> snDevice) {
        // Passing null makes the two-argument overload skip callback registration.
        startConnect(snDevice, null);
    }

    /**
     * 开始连接设备，按蓝牙类型分发给对应的管理器
     * @param snDevice snDevice
     * @param snCallBack listener
     */
    public static void startConnect(List<SNDevice> snDevice, SnCallBack snCallBack) {
        try {
            // The callback is registered before the empty-list check, so it is kept even when no
            // device is given.
            if (null != snCallBack) {
                BroadCastmanager.getInstance().registerCallback(snCallBack);
            }
            if (snDevice == null || snDevice.size() == 0) {
                return;
            }
            List<SNDevice> bleList = new ArrayList<>();
            List<SNDevice> classicList = new ArrayList<>();
            List<SNDevice> otherBoothTypeList = new ArrayList<>();
            // Devices are sorted by description: the two BLE descriptions (including the one for
            // BLE without connection) go to `bleList`, classic to `classicList`, other integration
            // to `otherBoothTypeList`, and any other description is dropped. For example [BLE,
            // classic, BLE] gives 2, 1 and 0. A device with a null booth type throws here, and the
            // whole call then ends in the catch below.
            for (int i = 0; i < snDevice.size(); i++) {
                SNDevice item = snDevice.get(i);
                String boothDescStr = item.getSnBoothType().getDesc();
                if ("低功耗蓝牙".equals(boothDescStr) || "无需连接的低功耗蓝牙".equals(boothDescStr)) {
                    bleList.add(item);
                } else if ("经典蓝牙".equals(boothDescStr)) {
                    classicList.add(item);
                } else if ("其他集成".equals(boothDescStr)) {
                    otherBoothTypeList.add(item);
                }
            }
            LogUtils.i(TAG, "待连接的BLE设备数：" + bleList.size() + "\n经典蓝牙设备数：" + classicList.size() + "\n其它蓝牙设备数：" + otherBoothTypeList.size());

            // All three managers are called even with empty lists; the periodic scan starts only
            // after the BLE devices are added and BleCenterManager is set as its primary callback.
            BleCenterManager.getInstance().addDevices(bleList);
            BlueboothManager.getInstance().startTasks(classicList);
            OtherBoothManager.getInstance().startTasks(otherBoothTypeList);
            ScanningForConnectManager.getInstance().setPrimaryCallback(BleCenterManager.getInstance());
            ScanningForConnectManager.getInstance().startPeriodicScan();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startConnect: ----error-----" + e.toString());
        }
    }

    /**
     * 断开设备连接
     *
     * @param snDevice 需要断开的设备
     */
    public static void disConectDevice(List<SNDevice> snDevice) {
        try {
            // Null or empty input returns at once; no callback is registered on this path.
            if (snDevice == null || snDevice.size() == 0) {
                return;
            }
            List<SNDevice> bleList = new ArrayList<>();
            List<SNDevice> classicList = new ArrayList<>();
            List<SNDevice> otherBoothTypeList = new ArrayList<>();
            // Same description-based sorting as `startConnect`; unknown descriptions are ignored.
            for (int i = 0; i < snDevice.size(); i++) {
                SNDevice item = snDevice.get(i);
                String boothDescStr = item.getSnBoothType().getDesc();
                if ("低功耗蓝牙".equals(boothDescStr) || "无需连接的低功耗蓝牙".equals(boothDescStr)) {
                    bleList.add(item);
                } else if ("经典蓝牙".equals(boothDescStr)) {
                    classicList.add(item);
                } else if ("其他集成".equals(boothDescStr)) {
                    otherBoothTypeList.add(item);
                }
            }
            // The periodic scan started by `startConnect` is not stopped here; only `finishAll`
            // stops it.
            BleCenterManager.getInstance().disconnectDevices(bleList);
            BlueboothManager.getInstance().stopTasks(classicList);
            OtherBoothManager.getInstance().stopTasks(otherBoothTypeList);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "startConnect: ----error-----" + e.toString());
        }
    }


    /**
     * 操作蓝牙
     *
     * @param snDevice snDevice 需要操作的对象
     * @param object         Object
     */
    public static void exeCmd(SNDevice snDevice, Object object) {
        // A null device returns silently, as does a device whose description matches none of the
        // three types.
        if (snDevice == null) {
            return;
        }
        try {
            String boothTypeDesc = snDevice.getSnBoothType().getDesc();
            if ("低功耗蓝牙".equals(boothTypeDesc) || "无需连接的低功耗蓝牙".equals(boothTypeDesc)) {
                BleCenterManager.getInstance().executeCommand(snDevice, object);
            } else if ("经典蓝牙".equals(boothTypeDesc)) {
                BlueboothManager.getInstance().sendMessage(snDevice, object);
            } else if ("其他集成".equals(boothTypeDesc)) {
                OtherBoothManager.getInstance().sendToTask(snDevice, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "exeCmd: ----error-----" + e.toString());
        }
    }

    /**
     * 结束回收资源
     */
    public static void finishAll() {
        // One try block covers all the steps, so an exception in an early step skips the later
        // ones, including `stateHashMap.clear()`.
        try {
            // Callbacks are unregistered first, so teardown does not reach registered listeners
            // through BroadCastmanager.
            BroadCastmanager.getInstance().unregister();
            BleCenterManager.getInstance().closeAllConnections();
            BlueboothManager.getInstance().shutdown();
            OtherBoothManager.getInstance().shutdown();
            ScanningForConnectManager.getInstance().stopScan();
            ScanManager.getInstance().stop();
            stateHashMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "finishAll: ----error-----" + e.toString());
        }
    }

    /**
     * 蓝牙扫描方法
     *
     * @param mContext       context
     * @param name           设备名 (如果有多个用逗号隔开)
     * @param isScanBleDevice 是否扫描BLE设备
     * @param scanTime       扫描时长（单位100毫秒）
     * @param scanUnBleListener 扫描返回的结果
     */
    public static void scanDevice( Context mContext, String name, boolean isScanBleDevice, int scanTime, ScanCallBack scanUnBleListener) {
        // `scanTime` counts 100 ms units, so 30 means 3000 ms; mac is passed as null, so only the
        // comma-separated name filter applies.
        ScanManager.getInstance().startScan(mContext,isScanBleDevice, name, scanTime, null, scanUnBleListener);
    }

    public static void stopScan(){
        LogUtils.i(TAG, "stopScan-----");
        // Stops both the classic discovery stream and the BLE scan.
        ScanManager.getInstance().stopScan();
    }

    /**
     * 内部log日志,可以看到功能的运行日志
     *
     * @param mLogListen
     */
    public static void setLogHandler(LogUtils.LogListener mLogListen) {
       // Sets the static listener field in LogUtils directly, replacing any earlier one.
       LogUtils.mLogListener = mLogListen;
    }

    /**
     * 当应用退至后台时，调用此方法，暂停所有蓝牙连接动作
     */
    public static void onPause() {
        LogUtils.i(TAG, "暂停所有蓝牙连接");
        // Only flags are set here; `onResume` clears the same four flags.
        BleCenterManager.getInstance().setPaused(true);
        BlueboothManager.getInstance().setSkipConnectAll(true);
        OtherBoothManager.getInstance().setAllPaused(true);
        ScanningForConnectManager.getInstance().setPaused(true);
    }

    /**
     * 应用回到前台时，调用此方法，恢复所有蓝牙连接
     */
    public static void onResume() {
        LogUtils.i(TAG, "恢复所有蓝牙连接");
        BleCenterManager.getInstance().setPaused(false);
        BlueboothManager.getInstance().setSkipConnectAll(false);
        OtherBoothManager.getInstance().setAllPaused(false);
        ScanningForConnectManager.getInstance().setPaused(false);
    }

//---------------------------------------------------------------报告生成---------------------------------------------------//

    /**
     * 请求后台生成报告
     * @param baseCallBack
     */
    public static void generateReport(ReportRequest  request , BaseCallBack baseCallBack){
        // A null request returns without calling `baseCallBack`.
        if(request == null){
            return;
        }
        // Serialized to JSON and passed to the String overload.
        generateReport(JsonUtils.toJson(request),baseCallBack);
    }

    /**
     * 请求后台生成报告
     * @param callBack
     */
    public static void generateReport(String reportJson , BaseCallBack callBack){
        HttpUtils.generateReport(reportJson,callBack);
    }

    public static void main(String[] args) {

    }
}
