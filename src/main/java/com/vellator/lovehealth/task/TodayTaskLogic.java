/*
 * Singleton that fetches a day's task data on a background thread and reports to every registered
 * TodayTaskObserver on the foreground. onBack calls ProtocolImpl, and onFore then saves the token
 * when the retcode is 0. Retcodes 0 and 17 count as success. A null result becomes failure -1 with
 * a null reason, and any other code fails with the server message. The id passed to getData is not
 * sent with the request; it is only echoed back to observers.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;

import java.util.List;

public class TodayTaskLogic extends BaseLogic<TodayTaskObserver> {

    public static TodayTaskLogic getInstance() {
        return Singlton.getInstance(TodayTaskLogic.class);
    }


    public TodayTaskLogic() {
    }

    public void getData(final String time,final int id) {
        new BackForeTask(true) {
            // Shared by the two phases: onBack writes it and onFore reads it.
            BaseEntity resultEntity = null;

            @Override
            public void onFore() {

                if (null != resultEntity) {
                    if (resultEntity.getRetcode() == 0) {
                        HealthApplication.mUserCache.setToken(resultEntity.getToken());
                    }
                }
                if (null == resultEntity) {
                    fireTaskFinishFail(-1, null);
                } else {
                    // Retcode 17 is reported as success, not failure, so observers must check the
                    // retcode themselves.
                    if (resultEntity.getRetcode() == 0 || resultEntity.getRetcode() == 17) {
                        fireTaskFinishSucc(resultEntity.getToken(), resultEntity, id);
                    } else {
                        fireTaskFinishFail(resultEntity.getRetcode(), resultEntity.getMessage());
                    }
                }

            }

            @Override
            public void onBack() {
                resultEntity = ProtocolImpl.getInstance().getTodayTaskEntity(time);
            }
        };
    }

    private void fireTaskFinishFail(int result, String reason) {
        for (TodayTaskObserver observer : getObservers()) {
            observer.onGetTodayTaskFail(result, reason);
        }
    }

    private void fireTaskFinishSucc(String token, BaseEntity resultEntity, int id) {
        List<TodayTaskObserver> observers = getObservers();
        CLog.e("adddict size", "" + observers.size());
        for (TodayTaskObserver observer : observers) {
            observer.onGetTodayTaskSuccess(token, resultEntity, id);
        }
    }
}
