/*
 * Single callback with no payload, called once an upload has finished.
 */
package com.sydevex.report.observer;

public interface OnUploadListener {
    /**
     * 上传完成
     */
    void onUploadFinished();
}
