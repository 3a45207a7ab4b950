/*
 * Fetches the day's food data for a plan type and reports the outcome to every registered
 * FoodFragmentObserver. getData creates a task whose onBack stores the protocol result in a shared
 * field. Its onFore reads that field, refreshes the cached token on success and dispatches to
 * onSuccess or onFailed.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class FoodFragmentLogic extends BaseLogic<FoodFragmentObserver> {
    public static FoodFragmentLogic getInstance() {
        return Singlton.getInstance(FoodFragmentLogic.class);
    }


    public void getData(final String planType) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                if (null != result) {
                    if (result.getRetcode() == 0) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                }

                // A missing result reports code -1 with a null message. Retcode 0 and 17 both
                // count as success, but only 0 stores the token in the user cache first; with 17,
                // observers receive a token that was not stored.
                if (null == result) {
                    fireTaskFinishFail(-1, null);
                } else {
                    if (result.getRetcode() == 0 || result.getRetcode() == 17) {

                        fireTaskFinishSucc(result.getToken(), result);
                    } else {
                        fireTaskFinishFail(result.getRetcode(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTodayFoodEntity(planType);
            }
        };
    }

    private void fireTaskFinishFail(int retCode, String msg) {
        for (FoodFragmentObserver ob : getObservers()) {
            ob.onFailed(retCode, msg);
        }
    }

    private void fireTaskFinishSucc(String token, BaseEntity baseEntity) {
        for (FoodFragmentObserver ob : getObservers()) {
            ob.onSuccess(token, baseEntity);
        }
    }
}
