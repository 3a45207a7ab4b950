/*
 * Downloads a document for a report through ProtocolImpl in a BackForeTask, forwarding progress
 * and the final outcome to every OnDownloadListener. The logic passes itself to
 * ProtocolImpl.download as the DownloadProgressListener, so transferred() calls made during the
 * download fan out to listeners as progress(num, total). The returned string decides the outcome:
 * empty, null or "unfinish" means failure, and anything else is taken as the saved file path.
 */
package com.sydevex.report.controller;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.http.DownloadProgressListener;
import com.sydevex.report.observer.OnDownloadListener;

import java.util.List;

public class DocumentDownloadLogic extends BaseLogic<OnDownloadListener> implements DownloadProgressListener {

    public static DocumentDownloadLogic getInstance() {
        return Singlton.getInstance(DocumentDownloadLogic.class);
    }

    public void download(final int reportid, final String url, final Context context, final String type, final VellaTorNotification vellaTorNotification) {
        new BackForeTask(true) {
            String result;

            @Override
            public void onFore() {
                // TextUtils.isEmpty also covers null, so a missing result goes to the failure
                // branch before equals is called on it.
                if (TextUtils.isEmpty(result) || result.equals("unfinish")) {
                    // Failure carries only the report id; listeners get no code or message.
                    onDownloadFail(reportid);
                } else {
                    onDownloadSuccess(reportid, result);
                }

            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().download(reportid, url, DocumentDownloadLogic.this, context, type, vellaTorNotification);
            }
        };
    }

    private void onDownloadFail(final int reportid) {
        List<OnDownloadListener> observers = this.getObservers();
        for (OnDownloadListener observer : observers) {
            observer.onDownloadFail(reportid);
        }
    }

    private void onDownloadSuccess(final int reportid, final String path) {
        List<OnDownloadListener> observers = this.getObservers();
        // The path is recorded in the app cache under the report id before any listener runs, so
        // listeners can already read it from there.
        HealthApplication.mAPPCache.setPdfPath(reportid, path);
        for (OnDownloadListener observer : observers) {
            observer.onDownloadSuccess(reportid, path);
        }
    }

    @Override
    public void transferred(int num, int total) {
        List<OnDownloadListener> observers = this.getObservers();
        for (OnDownloadListener observer : observers) {
            observer.progress(num, total);
        }
    }

}
