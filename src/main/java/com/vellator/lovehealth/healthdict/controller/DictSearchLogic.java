/*
 * Runs a paged dictionary search and reports the outcome to every registered DictSearchObserver.
 * onDictSarch builds a BackForeTask whose onBack asks ProtocolImpl for the result and stores it.
 * Its onFore reads that stored field, so it depends on onBack having run first.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DictSearchObserver;

public class DictSearchLogic extends BaseLogic<DictSearchObserver> {
    public static DictSearchLogic getInstance() {
        return Singlton.getInstance(DictSearchLogic.class);
    }

    public void onDictSarch(int pageSize, int pageNo, String keyword, int type) {
        new BackForeTask(true) {
            DictSearchEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDictSarch(pageSize, pageNo, keyword, type);
            }

            @Override
            public void onFore() {
                // A null result becomes error code -1 with the app's network timeout string. A
                // nonzero retcode passes the server's code and message on unchanged, and only
                // retcode 0 counts as success.
                if (result == null) {
                    onSearchDictFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onSearchDictFail(result.getRetcode(), result.getMessage());
                } else {
                    onSearchDictSucc(result);
                }
            }
        };
    }

    /**
     * Each observer that getObservers returns gets the same code and message.
     */
    private void onSearchDictFail(int errCode, String errMsg) {
        for (DictSearchObserver observer : getObservers()) {
            observer.onSearchDictFail(errCode, errMsg);
        }
    }

    private void onSearchDictSucc(DictSearchEntity entity) {
        for (DictSearchObserver observer : getObservers()) {
            observer.onSearchDictSucc(entity);
        }
    }
}
