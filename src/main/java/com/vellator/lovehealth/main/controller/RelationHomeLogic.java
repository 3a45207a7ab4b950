/*
 * Fetches relation home data for a person and relation id from ProtocolImpl and reports the result
 * to every observer. getRelationHome keeps the response in the task's result field between onBack
 * and onFore. onFore maps a missing response to -1 with the network-timeout string, a nonzero
 * retcode to that code and message, and a retcode-0 response with null data to -2 with an empty
 * message; otherwise it calls getRelationSuccess. The private fire methods only fan out to
 * observers.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.RelationHomeObserver;

public class RelationHomeLogic  extends BaseLogic<RelationHomeObserver> {
    /**
     * 获取控制器的实例。
     * @return {@link RelationHomeLogic}
     */
    public static RelationHomeLogic getInstance() {
        return Singlton.getInstance(RelationHomeLogic.class);
    }

    /**
     * 请求数据
     */
    public void getRelationHome(final String personid,final String relationid) {
        new BackForeTask(true) {
            RelationHomeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getRelationHomeData(personid,relationid);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetHomePageFailure(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetHomePageFailure(result.getRetcode(),
                                result.getMessage());
                    } else {
                        // As with the health card request, the token is saved only for a logged-in
                        // user and before the data check, so the -2 case still refreshes it.
                        if (HealthApplication.mUserCache.isLogined()) {
                            HealthApplication.mUserCache.setToken(result.getToken());
                        }
                        if(result.getData() != null){
                            fireGetHomePageSuccess(result);
                        } else {
                            fireGetHomePageFailure(-2, "");
                        }
                    }
                }
            }
        };
    }

    /**
     * Calls getRelationFailure on each observer; errorCode is -1, -2 or the server retcode.
     */
    private void fireGetHomePageFailure(int errorCode, String msg) {
        for (RelationHomeObserver lgc : getObservers()) {
            lgc.getRelationFailure(errorCode, msg);
        }
    }

    private void fireGetHomePageSuccess(RelationHomeEntity mSelfHomeData) {
        for (RelationHomeObserver lgc : getObservers()) {
            lgc.getRelationSuccess(mSelfHomeData);
        }
    }

}
