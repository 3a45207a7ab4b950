/*
 * Loads a list through ProtocolImpl.getPhyList for a given lasttime and reports it, as a
 * DiseaseEntity, to each PhyListObserver. The result that onBack stores is read in onFore, which
 * chooses failure or success. A success first saves the reply's token in the user cache.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.PhyListObserver;

/**
 * 身体接口
 */

public class PhyListLogic extends BaseLogic<PhyListObserver> {
    public static PhyListLogic getInstance() {
        return Singlton.getInstance(PhyListLogic.class);
    }

    public void getPhyList(long lasttime) {
        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPhyList(lasttime);
            }

            @Override
            public void onFore() {
                // No reply is reported as -1 with the localized timeout string. A nonzero retcode
                // keeps the server's code and message.
                if (result == null) {
                    onGetPhyFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetPhyFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetPhySucc(result);
                }
            }
        };
    }

    private void onGetPhyFail(int errCode, String errMsg) {
        for (PhyListObserver observer : getObservers()) {
            observer.onGetPhyFail(errCode, errMsg);
        }
    }

    private void onGetPhySucc(DiseaseEntity entity) {
        // Storing the token before the loop means that observer handlers already read the new
        // token.
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (PhyListObserver observer : getObservers()) {
            observer.onGetPhySucc(entity);
        }
    }
}
