/*
 * Fetches the user's alarm list, caches it as JSON in the user cache and schedules the alarm work,
 * then tells every AlarmClockObserver whether the fetch succeeded. onAlarmClockDetail runs the
 * request, the caching and AlarmClockWorkManager.doAlarmClockJob in onBack, so the work starts
 * after the cache write. onFore turns the stored result into a success or fail callback.
 */
package com.vellator.lovehealth.main.controller;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.AlarmClockObserver;
import com.vellator.lovehealth.push.AlarmClockWorkManager;

public class AlarmClockLogic extends BaseLogic<AlarmClockObserver> {

    public static AlarmClockLogic getInstance() {
        return Singlton.getInstance(AlarmClockLogic.class);
    }


    public void onAlarmClockDetail(final Context context) {
        new BackForeTask(true) {
            AlarmClockEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAlarmClockList();
                // The result is cached only when the request succeeded or found no alarms
                // (retcode 17, which AlarmReceiver reads as an empty list).
                if (result != null && (result.getRetcode() == 0 || result.getRetcode() == 17)) {
                    // The whole entity, retcode included, is serialized into the cache. The job
                    // call that follows runs whatever the outcome, even when nothing was cached on
                    // this pass.
                    HealthApplication.mUserCache.setAlarms(JsonUtil.toJson(result));
                }

                //闹钟数据查询后，运行Work
                AlarmClockWorkManager.doAlarmClockJob();
            }

            @Override
            public void onFore() {
                // Retcode 17 is cached as above but still reaches observers as a failure with the
                // server's message. Only retcode 0 counts as success and refreshes the token for a
                // logged-in user.
                if (result == null) {
                    getAlarmClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() == 0) {
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    getAlarmClockSuccess(result);
                } else {
                    getAlarmClockFail(result.getRetcode(), result.getMessage());
                }
            }
        };
    }


    private void getAlarmClockFail(int retCode, String errMsg) {
        for (AlarmClockObserver observer : getObservers()) {
            observer.OnAlarmClockFail(retCode, errMsg);
        }
    }

    private void getAlarmClockSuccess(AlarmClockEntity result) {
        for (AlarmClockObserver observer : getObservers()) {
            observer.OnAlarmClockSuccess(result);
        }
    }
}
