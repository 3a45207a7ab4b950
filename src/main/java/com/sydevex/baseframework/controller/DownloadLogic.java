/*
 * Passes a file download to ProtocolImpl inside a BackForeTask. The caller learns about progress
 * and results only through the DownloadListener it passes in; the observer list from BaseLogic is
 * not used here.
 */
package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.http.DownloadListener;

import java.io.File;

/**
 * 下载逻辑层
 */
public class DownloadLogic extends BaseLogic {

    /**
     * 获取下载逻辑实例
     */
    public static DownloadLogic getInstance() {
        return Singlton.getInstance(DownloadLogic.class);
    }

    /**
     * 业务处理
     */
    public void onDownloadFile(final String url, final File file, final DownloadListener listener) {
        new BackForeTask(true) {

            @Override
            public void onBack() {
                ProtocolImpl.getInstance().download(url, listener, file);
            }

            // Left empty because no result is read back here, so any follow-up work has to go in
            // the listener.
            @Override
            public void onFore() {
            }
        };
    }
}
