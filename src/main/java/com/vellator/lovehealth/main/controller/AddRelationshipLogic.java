/*
 * Sends a name and a relationship name to the server and reports the outcome to every observer
 * returned by getObservers. getAddRelationshipDetail builds a BackForeTask whose onBack stores the
 * response in the task's result field and whose onFore reads it. On success onFore refreshes the
 * cached token when a user is logged in, then it calls either the success or the fail broadcaster
 * below.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.AddRelationshipObserver;

public class AddRelationshipLogic extends BaseLogic<AddRelationshipObserver> {

    public static AddRelationshipLogic getInstance() {
        return Singlton.getInstance(AddRelationshipLogic.class);
    }


    public void getAddRelationshipDetail(final String name,final String relationshipName) {
        new BackForeTask(true) {
            AddRelationshipEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAddRelationshipList(name,relationshipName);
            }

            @Override
            public void onFore() {
                // There are three outcomes: no response becomes code -1 with the localized
                // network-timeout text, retcode 0 is success, and any other retcode is passed on
                // with the server's message.
                if (result == null) {
                    getAlarmClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() == 0) {
                    // The token from the response replaces the cached one only while a user is
                    // logged in.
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
        for (AddRelationshipObserver observer : getObservers()) {
            observer.OnAddRelationshipFail(retCode, errMsg);
        }
    }

    private void getAlarmClockSuccess(AddRelationshipEntity result) {
        for (AddRelationshipObserver observer : getObservers()) {
            observer.OnAddRelationshipSuccess(result);
        }
    }
}
