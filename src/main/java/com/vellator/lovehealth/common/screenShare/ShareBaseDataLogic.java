/*
 * Fetches the share base data list through ProtocolImpl and sends the outcome to every registered
 * ShareBaseDataObserver. The request runs in onBack, and onFore turns the result into exactly one
 * success or failure callback. Nothing guards against overlapping calls, so each call notifies
 * observers separately. getInstance returns the Singlton-held instance, so observers registered
 * anywhere receive results from any caller.
 */
package com.vellator.lovehealth.common.screenShare;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class ShareBaseDataLogic extends BaseLogic<ShareBaseDataObserver> {

    public static ShareBaseDataLogic getInstance() {
        return Singlton.getInstance(ShareBaseDataLogic.class);
    }

    public void getShareBaseDataList() {
        new BackForeTask(true) {

            ShareBaseDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getShareBaseDataList();
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the network-timeout string; otherwise
                // a non-zero retcode carries the server's code and message.
                if (result == null) {
                    onGetShareBaseDataListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onGetShareBaseDataListFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetShareBaseDataListSucc(result);
                }
            }
        };
    }

    private void onGetShareBaseDataListSucc(ShareBaseDataEntity result) {
        for (ShareBaseDataObserver observer : getObservers()) {
            observer.onGetShareBaseDataListSucc(result);
        }
    }

    private void onGetShareBaseDataListFail(int errCode, String errMsg) {
        for (ShareBaseDataObserver observer : getObservers()) {
            observer.onGetShareBaseDataListFail(errCode, errMsg);
        }
    }
}
