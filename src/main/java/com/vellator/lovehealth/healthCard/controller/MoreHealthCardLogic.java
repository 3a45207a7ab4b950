package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.MoreHealthCardObserver;

/**
 * Requests one page of additional health cards and hands the result to the registered
 * MoreHealthCardObserver instances. onBack stores the ProtocolImpl reply for the requested page in
 * a task field, and onFore checks that reply. A null reply is reported as -1 with the
 * network-timeout string, and a nonzero retcode is reported with the server's code and message.
 * Retcode 0 passes the MoreHealthCardEntity to the success callback.
 */
public class MoreHealthCardLogic extends BaseLogic<MoreHealthCardObserver> {

    public static MoreHealthCardLogic getInstance() {
        return Singlton.getInstance(MoreHealthCardLogic.class);
    }

    /**
     * pageNum is passed through to the protocol call as given.
     */
    public void getMoreHealthCardList(final int pageNum, final String hmoId) {
        new BackForeTask(true) {
            MoreHealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance()
                        .getMoreHealthCardList(pageNum, "3".equals("1")?
                                hmoId :
                                HealthApplication.mUserCache.getAttentionHmoId());
            }

            @Override
            public void onFore() {
                // Null is tested before retcode, so a missing reply never reaches getRetcode.
                if (result == null) {
                    onGetMoreHealthCardListFail(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                }else if (result.getRetcode() != 0) {
                    onGetMoreHealthCardListFail(
                            result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetMoreHealthCardListSucc(result);
                }
            }
        };
    }

    private void onGetMoreHealthCardListFail(final int errorCode, final String errorMsg) {
        for (MoreHealthCardObserver observer : getObservers()) {
            observer.onGetMoreHealthCardListFail(errorCode, errorMsg);
        }
    }

    /**
     * All observers get the same MoreHealthCardEntity.
     */
    private void onGetMoreHealthCardListSucc(final MoreHealthCardEntity result) {
        for (MoreHealthCardObserver observer : getObservers()) {
            observer.onGetMoreHealthCardListSucc(result);
        }
    }

}
