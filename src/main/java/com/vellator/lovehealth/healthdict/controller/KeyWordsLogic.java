/*
 * Fetches the keyword set from the server, with no parameters, and hands it to every
 * KeyWordsObserver. The task's onBack stores the ProtocolImpl reply and its onFore sorts it. No
 * reply, or a nonzero retcode, becomes a failure, and retcode 0 becomes a success.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.KeyWordsObserver;

/**
 * 关键词接口
 */

public class KeyWordsLogic extends BaseLogic<KeyWordsObserver> {
    public static KeyWordsLogic getInstance() {
        return Singlton.getInstance(KeyWordsLogic.class);
    }

    public void getKeyWords() {
        new BackForeTask(true) {
            KeyWordsEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getKeyWords();
            }

            @Override
            public void onFore() {
                // For a missing reply the code is -1 and the message is the localized network
                // timeout string from the app's resources.
                if (result == null) {
                    onGetKeywordFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetKeywordFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetKeywordSucc(result);
                }
            }
        };
    }

    private void onGetKeywordFail(int errCode, String errMsg) {
        for (KeyWordsObserver observer : getObservers()) {
            observer.onGetKeywordFail(errCode, errMsg);
        }
    }

    private void onGetKeywordSucc(KeyWordsEntity entity) {
        // The token is stored before any observer runs, so their handlers already see the updated
        // token in mUserCache.
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (KeyWordsObserver observer : getObservers()) {
            observer.onGetKeywordSucc(entity);
        }
    }
}
