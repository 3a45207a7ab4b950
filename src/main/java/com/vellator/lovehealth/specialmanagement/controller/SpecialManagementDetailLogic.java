/*
 * Loads the detail of one special-management item by id and reports the result to every registered
 * detail observer. The BackForeTask keeps the protocol response in its field between onBack and
 * onFore, so the foreground step always works on what the background step fetched. No response is
 * sent to observers as code -1 with the network-timeout string. A nonzero retcode forwards the
 * server's code and message. Retcode 0 first updates the cached token and then delivers the entity
 * to each observer.
 */
package com.vellator.lovehealth.specialmanagement.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.observer.SpeciaManagementDetailObserver;

public class SpecialManagementDetailLogic extends BaseLogic<SpeciaManagementDetailObserver> {

    public static SpecialManagementDetailLogic getInstance() {
        return Singlton.getInstance(SpecialManagementDetailLogic.class);
    }

    /**
     * 我的特色管理详情
     */
    public void getSpecialManageDetail(final int id) {
        new BackForeTask(true) {

            // Stays null if the request returned nothing, and that case sends the timeout branch.
            SpeciaManagementDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getSpecialManageDetail(id);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    // The failure callback gets the same -1 and timeout text as the list request,
                    // so observers can treat both the same way.
                    onGetSpeciaManagementDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetSpeciaManagementDetailFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetSpeciaManagementDetailSucc(result);
                    }
                }
            }
        };
    }

    private void onGetSpeciaManagementDetailFail(int code, String msg) {
        for (SpeciaManagementDetailObserver observer : getObservers()) {
            observer.onGetSpeciaManagementDetailFail(code, msg);
        }
    }


    private void onGetSpeciaManagementDetailSucc(SpeciaManagementDetailEntity entity) {
        // Takes the token from each successful detail response, so the cached token follows the
        // latest server reply.
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (SpeciaManagementDetailObserver observer : getObservers()) {
            observer.onGetSpeciaManagementDetailSucc(entity);
        }
    }

}
