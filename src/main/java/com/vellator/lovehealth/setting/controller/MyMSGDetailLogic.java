/*
 * Loads message details for a template type through ProtocolImpl.getMsgDetailEntity and notifies
 * each MyMSGDetailObserver. getMyMSGDetail runs the request in onBack of a BackForeTask, and
 * onFore reads the stored MsgDetailEntity to choose a success or failure callback.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MsgDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.MyMSGDetailObserver;

/**
 * <p/>
 * 我的消息详情
 */
public class MyMSGDetailLogic extends BaseLogic<MyMSGDetailObserver> {
    public static MyMSGDetailLogic getInstance() {
        return Singlton.getInstance(MyMSGDetailLogic.class);
    }


    /**
     * templtType goes to the protocol call unchanged; the class adds no check on its value.
     */
    public void getMyMSGDetail(final int templtType) {
        new BackForeTask(true) {
            MsgDetailEntity baseEntity = null;

            @Override
            public void onFore() {
                // No entity yields code -1 with the localized network-error string. A nonzero
                // retcode forwards the server code and message, and retcode 0 passes on the whole
                // entity.
                if (baseEntity == null) {
                    fireGetMyMSGDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (baseEntity.getRetcode() != 0) {
                        fireGetMyMSGDetailFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        fireGetMyMSGDetailSucc(baseEntity);
                    }
                }
            }

            @Override
            public void onBack() {
                baseEntity = ProtocolImpl.getInstance().getMsgDetailEntity(templtType);
            }
        };
    }

    /**
     * Observers receive the same entity object that onFore checked.
     */
    private void fireGetMyMSGDetailSucc(MsgDetailEntity baseEntity) {
        for (MyMSGDetailObserver ob : this.getObservers()) {
            ob.onGetMyMSGDetailSucc(baseEntity);
        }
    }

    private void fireGetMyMSGDetailFail(int retCode, String desc) {
        for (MyMSGDetailObserver ob : this.getObservers()) {
            ob.onGetMyMSGDetailFail(retCode, desc);
        }
    }
}
