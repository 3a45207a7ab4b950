/*
 * Requests a message list for an answer and story, keyed by ansid, doType, storyId and value. It
 * remembers those arguments so the same request can be repeated. getMsg saves its arguments into
 * fields, then runs ProtocolImpl.getMsgList through a BackForeTask whose onFore broadcasts failure
 * or success to observers. getRenewMsg replays the last saved arguments through getMsg.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.SotaObserver;

public class SotaLogic extends BaseLogic<SotaObserver> {

    public static SotaLogic getInstance() {
        return Singlton.getInstance(SotaLogic.class);
    }

    /**
     * These four fields hold the arguments of the most recent getMsg call. Before any call they
     * are 0, 0, 0 and null.
     */
    private int mDoType;
    private long mStoryId;
    private String mValue;
    private long mAnsid;

    public void getMsg(long ansid, int doType, long storyId, String value) {

        mAnsid = ansid;
        mDoType = doType;
        mStoryId = storyId;
        mValue = value;

        // The task reads the method parameters, not the fields, so a later getMsg that overwrites
        // the fields does not change this request.
        new BackForeTask(true) {
            SotaEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    String errMsg = HealthApplication.getContext()
                            .getResources()
                            .getString(R.string.str_network_error_msg);
                    fireMessageFailed(-1, errMsg);
                } else if (result.getRetcode() != 0) {
                    fireMessageFailed(result.getRetcode(),
                            result.getMessage());
                } else {
                    fireMessageSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMsgList(ansid, doType,storyId,value);
            }
        };
    }

    public void fireMessageFailed(int errCode, String errMsg) {
        for (SotaObserver observer : getObservers()) {
            observer.onGetMessageFailed(errCode, errMsg);
        }
    }

    public void fireMessageSucc(SotaEntity result) {
        for (SotaObserver observer : getObservers()) {
            observer.onGetMessageSucc(result);
        }
    }
    /**
     * Repeats the last request with the saved fields. Called before any getMsg, it sends ansid 0,
     * doType 0, storyId 0 and a null value.
     */
    public void getRenewMsg(){
        getMsg(mAnsid, mDoType,mStoryId,mValue);
    }
}
