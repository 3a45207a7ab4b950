/*
 * Binds a user to the remote urine-test service in a background task and reports to registered
 * observers. A null reply fails with -1 and no message. A non-zero error fails with that code and
 * its message. Otherwise the user token from the reply's data is handed to each observer; no token
 * is stored here.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;

public class UrineRoutineBindLogic extends BaseLogic<UrineRoutineBindObserver>{

    public static UrineRoutineBindLogic getInstance(){
        return Singlton.getInstance(UrineRoutineBindLogic.class);
    }

    public void onBindNiaoDaiFu(final String psersonId, final String ndfServerUrl, final String ndfAppKey, final String ndfAppSecret) {
        new BackForeTask(true) {
            // Written in onBack by the protocol call and read in onFore to choose between the
            // success and failure callbacks.
            UrineRoutineBindResultEntity result = null;

            @Override
            public void onBack() {
                result = NiaoDaiFuProtocolImpl.getInstance().onBindNiaoDaiFu(psersonId, ndfServerUrl, ndfAppKey, ndfAppSecret);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    onBindNiaoDaifuFail(-1, null);
                } else {
                    // Zero means success; any other error value is passed through unchanged with
                    // its message.
                    if (result.getError() != 0) {
                        onBindNiaoDaifuFail(result.getError(), result.getError_msg());
                    } else {
                        onBindNiaoDaifuSuccess(result.getData().getUsertoken());
                    }
                }
            }
        };

    }

    /**
     * Each observer gets the same token; keeping it is left to the observers.
     */
    private void onBindNiaoDaifuSuccess(String usertoken) {
        for(UrineRoutineBindObserver observer : getObservers()){
            observer.onBindNiaoDaifuSuccess(usertoken);
        }
    }

    private void onBindNiaoDaifuFail(int error, String error_msg) {
        for(UrineRoutineBindObserver observer : getObservers()){
            observer.onBindNiaoDaifuFail(error, error_msg);
        }
    }
}
