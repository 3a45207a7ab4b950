/*
 * Loads the message list for the given type ids through ProtocolImpl.getMyMSG and notifies each
 * MyMSGObserver. getMyMSG fetches in onBack of a BackForeTask and dispatches in onFore, based on
 * the MsgEntity stored in between.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MsgEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.MyMSGObserver;

/**
 * <p/>
 * 我的消息列表
 */
public class MyMSGLogic extends BaseLogic<MyMSGObserver> {
    public static MyMSGLogic getInstance() {
        return Singlton.getInstance(MyMSGLogic.class);
    }

    /**
     * typeIds is a single string handed straight to the protocol call; its format is set by the
     * caller and ProtocolImpl, not here.
     */
    public void getMyMSG(final String typeIds) {
        new BackForeTask(true) {
            MsgEntity baseEntity = null;

            @Override
            public void onFore() {
                // A null reply gives code -1 with the network-error string. Otherwise, retcode 0
                // delivers the entity and any other retcode delivers its code and message.
                if (baseEntity == null) {
                    fireGetMyMSGFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (baseEntity.getRetcode() != 0) {
                        fireGetMyMSGFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        fireGetMyMSGSucc(baseEntity);
                    }
                }
            }

            @Override
            public void onBack() {
                baseEntity = ProtocolImpl.getInstance().getMyMSG(typeIds);
            }
        };
    }

    private void fireGetMyMSGSucc(MsgEntity msgEntity) {
        for (MyMSGObserver ob : this.getObservers()) {
            ob.onGetMyMSGSucc(msgEntity);
        }
    }

    private void fireGetMyMSGFail(int retCode, String desc) {
        for (MyMSGObserver ob : this.getObservers()) {
            ob.onGetMyMSGFail(retCode, desc);
        }
    }
}
