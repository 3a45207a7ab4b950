/*
 * Loads the disease list from the server, passing lasttime through to ProtocolImpl, and sends the
 * result to each DiseaseListObserver. The background step stores the reply, and the foreground
 * step maps it to failure or success. On success the reply's token is saved in the shared user
 * cache before the observers are told, so any observer that reads the cache already sees the new
 * token.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DiseaseListObserver;

/**
 * 获取疾病接口
 */

public class DiseaseListLogic extends BaseLogic<DiseaseListObserver> {
    public static DiseaseListLogic getInstance() {
        return Singlton.getInstance(DiseaseListLogic.class);
    }

    public void getDiseaseList(long lasttime) {
        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDiseaseList(lasttime);
            }

            @Override
            public void onFore() {
                // -1 marks a missing reply and carries the timeout string. A nonzero retcode is
                // passed through as it is.
                if (result == null) {
                    onGetDiseaseFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDiseaseFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDiseaseSucc(result);
                }
            }
        };
    }
    // 获取疾病
    private void onGetDiseaseFail(int errCode, String errMsg) {
        for (DiseaseListObserver observer : getObservers()) {
            observer.onGetDiseaseFail(errCode, errMsg);
        }
    }

    private void onGetDiseaseSucc(DiseaseEntity entity) {
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (DiseaseListObserver observer : getObservers()) {
            observer.onGetDiseaseSucc(entity);
        }
    }
}
