/*
 * Requests the question list for one tag and reports it to each ExpertObserver, with the requested
 * tag id on every callback. onBack fetches the list through ProtocolImpl, and onFore picks failure
 * or success from the stored reply. On success the reply's token is first written to the user
 * cache.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.ExpertObserver;

/**
 * 专家接口
 */

public class ExpertListLogic extends BaseLogic<ExpertObserver> {
    public static ExpertListLogic getInstance() {
        return Singlton.getInstance(ExpertListLogic.class);
    }

    /**
     * Because tagid travels with both callbacks, an observer that asked for several tags can match
     * each answer to its request. For example, a failure for tag 7 arrives as onGetQuestionFail(7,
     * code, msg).
     */
    public void getQuestionList(int tagid) {
        new BackForeTask(true) {
            QuestionEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuestionList(tagid);
            }

            @Override
            public void onFore() {
                // Code -1 with the timeout string means that no reply came back.
                if (result == null) {
                    onGetQuestionFail(tagid, -1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetQuestionFail(tagid, result.getRetcode(), result.getMessage());
                } else {
                    onGetQuestionSucc(tagid, result);
                }
            }
        };
    }

    private void onGetQuestionFail(int errTagId, int errCode, String errMsg) {
        for (ExpertObserver observer : getObservers()) {
            observer.onGetQuestionFail(errTagId, errCode, errMsg);
        }
    }

    private void onGetQuestionSucc(int mTagId, QuestionEntity entity) {
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (ExpertObserver observer : getObservers()) {
            observer.onGetQuestionSucc(mTagId, entity);
        }
    }
}
