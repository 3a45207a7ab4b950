/*
 * Loads a system notice for a given cmd through ProtocolImpl.getSysNoticeEntity and reports it to
 * every SystemNoticeObserver. The task's onBack keeps the SysNoticeEntity. onFore then sends a
 * null entity as failure -1 with the network-error string and a nonzero retcode as failure with
 * the server's code and message. Retcode 0 counts as success with the entity.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.SysNoticeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.SystemNoticeObserver;

public class SystemNoticeLogic extends BaseLogic<SystemNoticeObserver> {

    public static SystemNoticeLogic getInstance() {
        return Singlton.getInstance(SystemNoticeLogic.class);
    }

    /**
     * cmd is passed unchanged to the protocol call; this class puts no check on it, so null or
     * empty values reach ProtocolImpl as given.
     */
    public void getSystemNotice(final String cmd) {
        new BackForeTask(true) {
            SysNoticeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getSysNoticeEntity(cmd);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetSystemNoticeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else {
                    if (result.getRetcode() != 0) {
                        fireGetSystemNoticeFail(result.getRetcode(), result.getMessage());
                    }else
                        fireGetSystemNoticeSucc(result);
                }
            }
        };

    }

    private void fireGetSystemNoticeSucc(final SysNoticeEntity entity) {
        for (SystemNoticeObserver observer : getObservers()) {
            observer.onGetSystemNoticeSucc(entity);
        }
    }
    /**
     * Every observer receives the same code and tip; -1 marks the case where no entity came back.
     */
    private void fireGetSystemNoticeFail(int retCode, String tip){
        for (SystemNoticeObserver observer:getObservers()) {
            observer.onSysNoticeEntityFail(retCode, tip);
        }
    }
}
