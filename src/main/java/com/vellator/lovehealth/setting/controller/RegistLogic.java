/*
 * Registers a user through ProtocolImpl.regist and reports the outcome to every
 * RegistLogicObserver. In the task, onBack keeps the RegistEntity and onFore maps a null entity to
 * code -1 with the network-timeout string. A nonzero retcode becomes a failure with the server's
 * code and message, and retcode 0 calls onRegistSuccess with the whole entity. fireRegistCancel is
 * public, so callers can broadcast a cancel without any request being made.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;

public class RegistLogic extends BaseLogic<RegistLogicObserver> {

    public static RegistLogic getInstance() {
        return Singlton.getInstance(RegistLogic.class);
    }

    /**
     * All seven values go to ProtocolImpl.regist in the same order; sex is the only int, while age
     * and height travel as strings.
     */
    public void regist(final String nickname, final String token, final String code, final String age, final int sex, final String height, final String name ) {
        new BackForeTask(true) {
            RegistEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().regist(nickname, token,code,age,sex,height,name);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A missing entity is reported with the timeout message, not the network-error
                    // message the other logic classes here use.
                    fireRegistFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                }else {
                    if (result.getRetcode() != 0) {
                        fireRegistFail(result.getRetcode(), result.getMessage());
                    }else
                        fireRegistSucc(result);
                }
            }
        };
    }

    private void fireRegistFail(int retCode, String tip){
        for (RegistLogicObserver observer:getObservers()) {
            observer.onRegistFailed(retCode, tip);
        }
    }

    private void fireRegistSucc(RegistEntity entity){
        for (RegistLogicObserver observer:getObservers()) {
            observer.onRegistSuccess(entity);
        }
    }

    /**
     * Only notifies observers; nothing in this method touches a task that regist has started.
     */
    public void fireRegistCancel() {
        for (RegistLogicObserver observer : getObservers()) {
            observer.onRegistCancel();
        }
    }
}
