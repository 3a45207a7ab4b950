/*
 * Fetches the user's health card with ProtocolImpl.getMyHealthCardInfo and reports it to each
 * MyCardObserver. getMyCard stores the reply in onBack of a BackForeTask, and onFore turns it into
 * either the entity on success or a code and description on failure.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.setting.observer.MyCardObserver;

/**
 *
 * 我的健康名片
 */
public class MyHealthCardLogic extends BaseLogic<MyCardObserver> {
    public static MyHealthCardLogic getInstance() {
        return Singlton.getInstance(MyHealthCardLogic.class);
    }

    public void getMyCard() {
        new BackForeTask(true) {
            MyHealthCardEntity baseEntity = null;

            @Override
            public void onBack() {
                baseEntity = ProtocolImpl.getInstance().getMyHealthCardInfo();
            }

            @Override
            public void onFore() {
                // With no reply, the failure carries code -1 and a null description, so observers
                // must accept a null message here. Unlike the logics that look up the
                // network-error string, this one sends none.
                if (baseEntity == null) {
                    fireMyCardFail(-1, null);
                } else {

                    if (baseEntity.getRetcode() != 0) {
                        fireMyCardFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        fireMyCardSucc(baseEntity);
                    }
                }
            }
        };
    }

    private void fireMyCardFail(int retCode, String desc) {
        for (MyCardObserver ob : this.getObservers()) {
            ob.onMyCardFailed(retCode, desc);
        }
    }

    private void fireMyCardSucc(MyHealthCardEntity myCardEntity) {
        for (MyCardObserver ob : this.getObservers()) {
            ob.onMyCardSuccess(myCardEntity);
        }
    }
}
