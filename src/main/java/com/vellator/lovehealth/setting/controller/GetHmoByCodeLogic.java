/*
 * Resolves an hmo code to an hmo id through ProtocolImpl.getHmoEntity and reports the id, or a
 * failure, to each GetHmoByCodeObserver. getHmoIdByCode runs the request in onBack of a
 * BackForeTask and evaluates the stored HmoEntity in onFore.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HmoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;

public class GetHmoByCodeLogic extends BaseLogic<GetHmoByCodeObserver> {

    public static GetHmoByCodeLogic getInstance() {
        return Singlton.getInstance(GetHmoByCodeLogic.class);
    }

    public void getHmoIdByCode(final String hmoCode) {
        new BackForeTask(true) {
            HmoEntity baseEntity = null;

            @Override
            public void onFore() {
                // A missing entity becomes code -1 with the network-error string; a nonzero
                // retcode forwards the server code and message.
                if (baseEntity == null) {
                    fireGetHmoByCodeFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(
                                    R.string.str_network_error_msg));
                } else {
                    if (baseEntity.getRetcode() != 0) {
                        fireGetHmoByCodeFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        // On retcode 0, the token from the reply is written to
                        // HealthApplication.mUserCache before observers are told. Observers
                        // receive only the hmo id from the data payload, so a null data object
                        // would fail here.
                        HealthApplication.mUserCache.setToken(baseEntity.getToken());
                        fireGetHmoByCodeSucc(baseEntity.getData().getHmoId());
                    }
                }
            }

            @Override
            public void onBack() {
                baseEntity = ProtocolImpl.getInstance().getHmoEntity(hmoCode);
            }
        };
    }

    private void fireGetHmoByCodeFail(int retCode, String desc) {
        for (GetHmoByCodeObserver ob : this.getObservers()) {
            ob.onGetHmoIdByCodeFail(retCode, desc);
        }
    }

    private void fireGetHmoByCodeSucc(String hmoId) {
        for (GetHmoByCodeObserver ob : this.getObservers()) {
            ob.onGetHmoIdByCodeSucc(hmoId);
        }
    }
}
