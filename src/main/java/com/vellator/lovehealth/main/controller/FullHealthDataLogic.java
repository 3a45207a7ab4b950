/*
 * Asks the server for the full health data file and hands its last update time and url to every
 * FullHealthDataObserver. getFullHealthDataFile runs the request in onBack and stores the response
 * in the task's result field. onFore then picks one of the two broadcasters below.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BodySignEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;

/**
 * 获取全康数据文件
 */
public class FullHealthDataLogic extends BaseLogic<FullHealthDataObserver> {

    public static FullHealthDataLogic getInstance() {
        return Singlton.getInstance(FullHealthDataLogic.class);
    }

    public void getFullHealthDataFile() {
        new BackForeTask(true) {

            BodySignEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFullHealthData();
            }

            @Override
            public void onFore() {
                // Failure codes: -1 means no response at all, and -2 means retcode 0 but no data
                // block, sent with an empty message. Any other value is the server's own retcode
                // and message.
                if (result == null) {
                    fireGetFullHealthDataFileFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() == 0) {
                    // The token is refreshed for a logged-in user before the data check, so it is
                    // stored even when the call then ends as a -2 failure.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    if (result.getData() != null) {
                        fireGetFullHealthDataFileSuccess(result.getData().getLasttime(), result.getData().getUrl());
                    } else {
                        fireGetFullHealthDataFileFail(-2, "");
                    }
                } else {
                    fireGetFullHealthDataFileFail(result.getRetcode(), result.getMessage());
                }
            }

        };
    }

    //通知监听者获取全康数据文件失败
    private void fireGetFullHealthDataFileFail(int errorCode, String errorMsg) {
        for (FullHealthDataObserver observer : getObservers()) {
            observer.onGetFullHealthDataFileFailure(errorCode, errorMsg);
        }
    }

    //通知监听者获取全康数据文件成功
    private void fireGetFullHealthDataFileSuccess(long updateTime, String url) {
        for (FullHealthDataObserver observer : getObservers()) {
            observer.onGetFullHealthDataFileSuccess(updateTime, url);
        }
    }

}
