/*
 * Wraps the health kit SDK in a lazily created singleton that requests read access for five data
 * types and runs time-ranged queries, handing results to a listener on the main thread. auth()
 * must succeed before queries return data. When its result code is 0 it records the permission in
 * the application cache, and authOkSyncData() can then start a sport-data sync. The public query
 * maps a HealthType to the same numeric codes listed in the read array and delegates to the
 * private overload. That overload builds the time window, runs the query and decides success or
 * failure per type.
 */
package com.vellator.lovehealth.pedometer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.auth.HiHealthAuth;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.data.HiHealthData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;

import java.util.ArrayList;

public class HwPedometerServiceImpl{
    /**
     * Shared by every authorization and query call; set once, from the application-wide context,
     * when the singleton is built.
     */
    private final Context context;
    // 授权读：步数、距离、热量、睡眠、心率
    private int[] read = {40002,
            40004,
            40003,
            10007,
            10008};
    // 授权写
    private int[] write = { };

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HwPedometerServiceImpl _INSTANCE;
    private HwPedometerServiceImpl(){

        context = HealthApplication.getContext();
    }

    public static HwPedometerServiceImpl getInstance() {
            // The outer check skips the lock once the instance exists; the inner check, under the
            // lock, stops two threads that both saw null from each creating an instance.
            if (_INSTANCE == null){
                synchronized (HwPedometerServiceImpl.class){
                    if(_INSTANCE == null){
                        _INSTANCE = new HwPedometerServiceImpl();
                    }
                }
            }
        return _INSTANCE;
    }

    /**
     * Does not check the cached permission flag itself, so callers decide when authorization has
     * succeeded.
     */
    public void authOkSyncData() {
        SportRecordSyncLogic.getInstance().syncSportData(context);
    }

    public void auth() {
        // 请求运动健康数据的读权限，授权成功后记录授权状态
        HiHealthAuth
                .requestAuthorization(
                        context.getApplicationContext(), write, read,
                           new IAuthorizationListener() {
                                @Override
                                public void onResult(int i, Object o) {
                                // Only result code 0 sets the cached flag; any other code leaves
                                // it unchanged, so an earlier true is never cleared here.
                                showMsg(i);
                                if(i== 0){
                                    HealthApplication.mAPPCache.setHwPermission(true);
                                }

                            }
                        });

    }

    /**
     * Every current HealthType constant has a case; a new constant without one would be queried
     * with dataType 0.
     */
    public void query(HealthType type, final int oneOrInterval, final IHiHealthAuthListener listener){
           int dataType = 0;
           switch (type) {
                case HW_STEP:
                    dataType = 40002;
                    break;
                case HW_DISTANCE:
                    dataType = 40004;
                    break;
                case HW_CALORIES:
                    dataType = 40003;
                    break;
                case HW_SLEEP:
                    dataType = 10007;
                    break;
                case HW_HEART:
                    dataType = 10008;
                    break;

            }
         query(type, oneOrInterval, listener, dataType);
    }

    /**
     * Each constant carries a display label returned by getValue; the query itself uses only the
     * numeric code.
     */
    public enum HealthType{
        HW_STEP("步数"),
        HW_DISTANCE("距离"),
        HW_CALORIES("热量"),
        HW_SLEEP("睡眠"),
        HW_HEART("心率");

        private String value;
        HealthType(String value){
            this.value = value;
        }
        public String getValue(){
            return value;
        }
    }

    /**
     * @param oneOrInterval
     *            1 - 查询当天数据
     *            其他 - 查询最近60天数据
     */
    private void query(final HealthType healthType, int oneOrInterval, final IHiHealthAuthListener listener, int dataType){
        // The window ends now and starts at today's start when oneOrInterval is 1; any other value
        // reaches back 60 days, 60*24*60*60*1000L = 5,184,000,000 ms, with the 1000L literal
        // making the final product long before it passes int range.
        long endTime = System.currentTimeMillis();
        long startTime;
        if (oneOrInterval == 1) {
            startTime = DateUtils.getDateStart(endTime);
        } else {
            startTime =
                    endTime - 60 * 24 * 60 * 60 * 1000L;
        }

        // 构造结果条件参数
        HiHealthDataQueryOption hiHealthDataQueryOption =
                new HiHealthDataQueryOption();
        HiHealthDataQuery hiHealthDataQuery =
                new HiHealthDataQuery(dataType,
                        startTime, endTime, hiHealthDataQueryOption);
        // Every listener call is posted to a Handler on the main looper, so listeners run on the
        // UI thread whatever thread delivers the result.
        HiHealthDataStore.execQuery(context, hiHealthDataQuery, 0, new ResultCallback() {
            @Override
            public void onResult(int i, Object data) {
                showMsg(i);
                logger("i:" + i +" , data:" + data +"type:"+ String.valueOf(healthType));

                // Sleep and heart rate succeed on any non-null list whatever the return code; the
                // other types also fail when the code is not 0.
                if (healthType == HealthType.HW_HEART ||
                        healthType == HealthType.HW_SLEEP){//睡眠和心率只看数据是否为空，不看返回码
                    if (data == null) {
                        logger(String.valueOf(healthType)+ "授权失败，请重新授权");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(healthType);
                            }
                        });
                    } else if (data instanceof ArrayList) {
                        try {
                            // Unchecked cast: the listener receives this as
                            // ArrayList<HiHealthData> without any check of the element types.
                            final ArrayList dataList = (ArrayList) data;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(healthType, dataList);
                                }
                            });
                        } catch (Exception e) {
                            logger(e.toString());
                        }
                    }
                }else{
                    // Steps, distance and calories fail on any nonzero code, even when a list came
                    // back; for example, code 1001 with data still calls onFail.
                    if (i != 0 || data == null) {
                        CLog.e("", String.valueOf(healthType) + "授权失败，请重新授权");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(healthType);
                            }
                        });
                    } else if (data instanceof ArrayList) {
                        try {
                            final ArrayList dataList = (ArrayList) data;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(healthType, dataList);
                                }
                            });
                        } catch (Exception e) {
                            logger(e.toString());
                        }
                    }
                }




            }
        });
    }
    private void logger(String msg){
    }
    /**
     * Maps known result codes to user-facing messages, with codes 1 and 4 sharing one message; any
     * other code, including 0, returns null. Both callers here discard the return value.
     */
    public String showMsg(int i) {

        String msg = null;
        switch (i) {
            case 1:
            case 4:
                msg = "没有安装运动健康APP或者未启动";
                break;
            case 2:
                msg = "参数填写不正确";
                break;
            case 1001:
                msg = "用户未授权，需要提醒用户打开相关权限";
                break;
            case 1002:
                msg = "华为未授权对应的scope权限，需要三方开发者到开发者联盟申请";
                break;
        }
        TextUtils.isEmpty(msg);
        return msg;
    }

    /**
     * Callbacks always run on the main thread, and at most one fires per query.
     */
    public interface IHiHealthAuthListener{
        void onSuccess(HealthType type, ArrayList<HiHealthData> dataList);
        void onFail(HealthType type);
    }
}
