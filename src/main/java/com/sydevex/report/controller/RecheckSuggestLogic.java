/*
 * Sends two related report requests, one fetching a recheck suggestion and one confirming a
 * recheck, each on a BackForeTask, and relays the result to every registered
 * RecheckSuggestObserver. Both methods have the same shape: onBack stores the protocol response in
 * an anonymous-class field, and onFore classifies it. A null response becomes a failure with code
 * -1 and the network-timeout text, a nonzero retcode becomes a failure with the server's code and
 * message, and retcode 0 is a success. On success the returned token is written to the user cache,
 * but only while the user is logged in, and only then are observers told.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.RecheckSuggestObserver;

/**
 * 复查建议
 *
 */
public class RecheckSuggestLogic extends BaseLogic<RecheckSuggestObserver> {

    public static RecheckSuggestLogic getInstance() {
        return Singlton.getInstance(RecheckSuggestLogic.class);
    }

    /**
     * 在后台请求复查建议
     */
    public void onRecheckSuggest(final String rptId, final String rptType, final String childType) {
        new BackForeTask(true) {

            // Set on the background side and read on the foreground side; stays null when the
            // protocol call returns nothing.
            RecheckSuggestEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onRecheckSuggest(rptId, rptType, childType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    recheckSuggestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    recheckSuggestFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is refreshed before the success callbacks run, so anything an
                    // observer reads from the user cache inside its callback already reflects the
                    // new token.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    recheckSuggestSuccess(result);
                }
            }
        };
    }

    private void recheckSuggestFail(int retcode, String retmsg) {
        for (RecheckSuggestObserver observer : getObservers()) {
            observer.OnRecheckSuggestFail(retcode, retmsg);
        }
    }

    private void recheckSuggestSuccess(RecheckSuggestEntity result) {
        for (RecheckSuggestObserver observer : getObservers()) {
            observer.OnRecheckSuggestSuccess(result);
        }
    }

    /**
     * 确认复查
     */
    public void onAcceptRecheck(final String rptId, final String rptType, final String childType) {
        new BackForeTask(true) {

            // Typed as BaseEntity because only retcode, message and token are read from the
            // confirmation response here.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onAcceptRecheck(rptId, rptType, childType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    acceptRecheckFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    acceptRecheckFail(result.getRetcode(), result.getMessage());
                } else {
                    // Same login check as for the suggestion: while logged out, the cached token
                    // is left alone even when the server returns one.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    acceptRecheckSuccess(result);
                }
            }
        };
    }

    private void acceptRecheckFail(int retcode, String retmsg) {
        for (RecheckSuggestObserver observer : getObservers()) {
            observer.OnAcceptRecheckFail(retcode, retmsg);
        }
    }

    private void acceptRecheckSuccess(BaseEntity result) {
        for (RecheckSuggestObserver observer : getObservers()) {
            observer.OnAcceptRecheckSuccess(result);
        }
    }


}
