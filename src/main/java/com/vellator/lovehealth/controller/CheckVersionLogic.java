package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.controller.observer.CheckVersionObserver;

/**
 * 检查新版本：把当前版本号发给服务器，应答中带新版本的下载地址与说明
 */
public class CheckVersionLogic extends BaseLogic<CheckVersionObserver> {

    public static CheckVersionLogic getInstance() {
        return Singlton.getInstance(CheckVersionLogic.class);
    }

    public void checkNewVersion(final String versionCode) {
        new BackForeTask(true) {
            // Written in onBack and read in onFore. It stays null when the request gives no
            // response.
            CheckUpdataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().checkVersion(versionCode);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // -1 with a null message means no response at all, kept apart from any retcode
                    // the server sends.
                    fireFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    // Any nonzero retcode counts as failure. Observers receive the server's own
                    // code and message.
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    for (CheckVersionObserver observer : getObservers()) {
                        observer.onCheckVersionSucc(result);
                    }
                }
            }
        };
    }

    private void fireFail(int retCode, String msg) {
        for (CheckVersionObserver observer : getObservers()) {
            observer.onCheckVersionFail(retCode, msg);
        }
    }
}
