/*
 * Fetches the detail of one question by id and reports it through the same DictDetailObserver
 * callbacks that DiseaseDetailLogic uses. An observer registered with both therefore gets results
 * from either one through one pair of methods. onBack stores the ProtocolImpl reply, and onFore
 * sorts it into failure or success.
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

/**
 * 附带的专家问题详情
 */

public class QuestionDetailLogic extends BaseLogic<DictDetailObserver> {
    public static QuestionDetailLogic getInstance() {
        return Singlton.getInstance(QuestionDetailLogic.class);
    }

    public void getQuestionDetail(int id) {
        new BackForeTask(true) {
            DictDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuestionDetail(id);
            }

            @Override
            public void onFore() {
                // A null reply becomes -1 with the timeout string. A nonzero retcode is forwarded
                // with the server's message.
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

    //数据字典详情
    private void onGetDictDeetailFail(int errCode, String errMsg) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailFail(errCode, errMsg);
        }
    }

    /**
     * Reached only when retcode is 0, and the entity is passed on as it was received.
     */
    private void onGetDictDeetailSucc(DictDetailEntity entity) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailSucc(entity);
        }
    }
}
