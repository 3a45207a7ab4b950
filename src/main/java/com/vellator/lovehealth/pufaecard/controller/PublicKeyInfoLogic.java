/*
 * Requests public key information for a third party and reports the answer to every registered
 * PublicKeyInfoObserver. getPublicKeyInfo sets up a BackForeTask: onBack keeps the ProtocolImpl
 * reply in the task's result field, and onFore reads it afterwards. Depending on that reply,
 * onFore calls the failure or the success dispatcher. Success also stores the returned token in
 * the user cache before the observers run.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PublicKeyInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.PublicKeyInfoObserver;

public class PublicKeyInfoLogic extends BaseLogic<PublicKeyInfoObserver> {
    public static PublicKeyInfoLogic getInstance() {
        return Singlton.getInstance(PublicKeyInfoLogic.class);
    }

    /**
     * The call returns straight away, and the result reaches callers only through the observer
     * methods.
     */
    public void getPublicKeyInfo(final String thirdParty) {
        new BackForeTask(true) {

            PublicKeyInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPublicKeyInfo(thirdParty);
            }

            @Override
            public void onFore() {
                // A null reply maps to -1 with the timeout string. Any retcode other than 0 is
                // passed on with the server's message.
                if (result == null) {
                    onGetPublicKeyInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetPublicKeyInfoFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetPublicKeyInfoSucc(result);
                }
            }
        };
    }

    private void onGetPublicKeyInfoFail(int retcode, String message) {
        for (PublicKeyInfoObserver listener : getObservers()) {
            listener.onPublicKeyInfoCodeFail(retcode, message);
        }
    }

    private void onGetPublicKeyInfoSucc(PublicKeyInfoEntity result) {
        // The token is updated ahead of the observer loop.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (PublicKeyInfoObserver listener : getObservers()) {
            listener.onPublicKeyInfoCodeSucc(result);
        }
    }

}
