package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;

import com.dravodor.android.util.ZipUtil;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.setting.observer.UpdateH5Observer;

import java.io.File;

/**
 * 商城H5包更新：UpdateH5Logic通知开始时，从商城包地址下载压缩包，解压到应用目录，
 * H5地址指向解压后的文件夹，再通知更新完成
 */
public class H5Updater implements UpdateH5Observer, DownloadListener, UnzipListener {

    public static H5Updater getInstance() {
        // One shared instance, so downloads and unzips report to the same object.
        return Singlton.getInstance(H5Updater.class);
    }

    @Override
    public void onH5UpdateBegin(String newVersion) {
        // The archive always lands at the same path, shop.zip under FILE_PATH.
        DownloadLogic.getInstance().onDownloadFile(APPCache.getInstance().getShopFileUrl(),
                new File(LoveHealthConstant.FILE_PATH, "shop.zip"), this);
    }

    @Override
    public void onH5UpdateFinished() {
    }

    @Override
    public void onDownloadComplete(File file) {
        // Unzips into "shop". The result arrives in unZipH5Finish.
        ZipUtil.unzipH5HereToFolder(file.getAbsolutePath(), "shop", this);
    }

    @Override
    public void unZipH5Finish(String folder) {
        // The trailing slash lets relative page paths be appended directly.
        APPCache.getInstance().setBaseH5Url(folder + "/");
        // Reported only after the base URL is set, so listeners see the new location.
        UpdateH5Logic.getInstance().onH5UpdateFinished();
    }

    @Override
    public void onDownloadError(String msg) {
        // Failures are only logged. The base URL keeps its old value and no completion is
        // reported.
        CLog.e("H5Updater", "下载失败 " + msg);
    }

    @Override
    public void unZipError(String error) {
        CLog.e("H5Updater", "解压失败 " + error);
    }

    @Override
    public void progress(int downFinishLen) {
    }

    @Override
    public void onDownloadBegin() {
    }

    @Override
    public void startUnZip() {
    }

    @Override
    public void unZipFinish(String folder) {
    }
}
