/*
 * Download callbacks: completion with progress and data, failure with progress, plus a progress
 * callback taking two ints.
 */
package com.sydevex.report.observer;

public interface OnDownloadListener {

    void onDownloadSuccess(int progress, String data);

    void onDownloadFail(int progress);

    void progress(int status, int max);

}
