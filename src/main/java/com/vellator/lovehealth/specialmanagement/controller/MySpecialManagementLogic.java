/*
 * Loads one page of the user's special-management list and reports the outcome to every observer
 * registered on this logic. getMySpecialManagementList creates a BackForeTask: onBack stores the
 * protocol call's entity in the task's own field, and onFore reads that field afterwards to choose
 * failure or success. A null entity becomes code -1 with the network-timeout text. A nonzero
 * retcode passes the server's code and message through unchanged. Retcode 0 saves the returned
 * token before the observers are called.
 */
package com.vellator.lovehealth.specialmanagement.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.observer.MySpeciaManagementObserver;

public class MySpecialManagementLogic extends BaseLogic<MySpeciaManagementObserver> {

    public static MySpecialManagementLogic getInstance() {
        return Singlton.getInstance(MySpecialManagementLogic.class);
    }

    /**
     * 我的特色管理列表
     */
    public void getMySpecialManagementList(final int pageNo, final int pageSize, final String hmoId) {
        new BackForeTask(true) {

            // Written by onBack and read by onFore, so it carries the response between the two
            // phases; null here means the call produced nothing.
            MySpeciaManagementListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMySpecialManage(pageNo, pageSize, hmoId);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    // -1 is the local code for "no response", kept apart from any retcode the
                    // server sends.
                    onGetMySpecialManageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetMySpecialManageFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetMySpecialManageSucc(result);
                    }
                }
            }
        };
    }

    private void onGetMySpecialManageFail(int code, String msg) {
        for (MySpeciaManagementObserver observer : getObservers()) {
            observer.onGetMySpeciaManagementListFail(code, msg);
        }
    }


    private void onGetMySpecialManageSucc(MySpeciaManagementListEntity entity) {
        // The token is stored before the loop, so any observer that makes a follow-up request
        // already sees the refreshed token.
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (MySpeciaManagementObserver observer : getObservers()) {
            observer.onGetMySpeciaManagementListSucc(entity);
        }
    }

}
