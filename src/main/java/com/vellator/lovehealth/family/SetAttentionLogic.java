/*
 * Sends an attention request for a person through ProtocolImpl and reports the outcome to every
 * registered SetAttentionObserver. The request runs in the task's onBack and stores its reply in
 * result. onFore reads that reply, saves the returned token to the user cache on retcode 0, and
 * then calls exactly one of the two notify helpers.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class SetAttentionLogic extends BaseLogic<SetAttentionObserver> {
    public static SetAttentionLogic getInstance() {
        return Singlton.getInstance(SetAttentionLogic.class);
    }

    /**
     * optype and personid go unchanged to the protocol call. A null reply becomes failure code -1
     * with a null message.
     */
    public void getAttention(final int optype, final String personid) {
        new BackForeTask(true) {
            BaseEntity result = null;
            @Override
            public void onBack() {
                result =  ProtocolImpl.getInstance().getAttention( optype, personid);
            }

            @Override
            public void onFore() {
                // The token is stored before observers hear of success, so their handlers can
                // already rely on it.
                if (null != result && result.getRetcode() == 0) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                if(null == result) {
                    SetAttentionFailed(-1, null);
                }else if(result.getRetcode() != 0){
                    SetAttentionFailed(result.getRetcode(), result.getMessage());
                }else {
                    SetAttentionSuccess(result.getMessage());
                }
            }
        };
    }
    private void SetAttentionFailed(int code, String m) {
        for (SetAttentionObserver observer : getObservers()) {
            observer.onSetAttentionFailed(code, m);
        }
    }
    private void SetAttentionSuccess(String m) {
        for (SetAttentionObserver observer : getObservers()) {
            observer.onSetAttentionSuccess(m);
        }
    }
}
