/*
 * Fetches the detail of one dictionary entry, chosen by id and type, and passes it to each
 * DictDetailObserver. In getDictDetail, onBack stores the ProtocolImpl reply in result. onFore
 * then reads it and picks either the failure or the success broadcast.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DictDetailObserver;

public class DiseaseDetailLogic extends BaseLogic<DictDetailObserver> {
    public static DiseaseDetailLogic getInstance() {
        return Singlton.getInstance(DiseaseDetailLogic.class);
    }

    public void getDictDetail(int id, int type) {
        new BackForeTask(true) {
            DictDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDictDetail(id, type);
            }

            @Override
            public void onFore() {
                // A missing reply becomes code -1 plus the localized timeout text. Any nonzero
                // retcode keeps the server's own code and message.
                if (result == null) {
                    onGetDictDeetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDictDeetailFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDictDeetailSucc(result);
                }
            }
        };
    }

    // 获取数据字典详情
    private void onGetDictDeetailFail(int errCode, String errMsg) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailFail(errCode, errMsg);
        }
    }

    /**
     * Only a retcode of 0 reaches this method, and the entity goes to the observers as it was
     * received.
     */
    private void onGetDictDeetailSucc(DictDetailEntity entity) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailSucc(entity);
        }
    }
}
