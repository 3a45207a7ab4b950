package com.sydevex.report.util;

import android.content.Context;
import android.content.Intent;

import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.report.controller.DocumentUploadLogic;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.DocumentData;
import com.sydevex.report.observer.DocumentUploadObserver;
import com.sydevex.report.observer.OnUploadListener;

/**
 * 逐个上传DocumentTaskManager里一份报告的文件（ImgUp）。传完的文件从user_picture表删去，
 * 全部传完再删去报告，所以中断后下次启动只续传剩下的；失败时报告留在表里。
 */
public class DocumentUploader implements DocumentUploadObserver, ProgressListener {
    /** ImgUp的type：4 健康档案 */
    private static final int UPLOAD_TYPE = 4;
    private static DocumentUploader uploader;

    private OnUploadListener listener;
    private Context mContext;
    private int reportId;
    private int total;
    private DocumentData current;

    private DocumentUploader() {
    }

    public static synchronized DocumentUploader getInstance() {
        if (uploader == null) {
            uploader = new DocumentUploader();
        }
        return uploader;
    }

    public void setListener(OnUploadListener listener) {
        this.listener = listener;
    }

    public void begin(int reportId, Context context) {
        this.reportId = reportId;
        this.mContext = context;
        // total is read once. Because the current file is already out of the queue, five files
        // show 1/5 during the first upload and 5/5 during the last.
        total = DocumentTaskManager.getInstance().size();
        DocumentUploadLogic.getInstance().addObserver(this);
        next();
    }

    private void next() {
        current = DocumentTaskManager.getInstance().getDocument();
        if (current == null) {
            // Reached only when the queue is empty, including when begin is called with nothing
            // queued. The report row is deleted along with any file rows left for it.
            ReportHelper.getInstance().deleteByReportId(reportId);
            PictureHelper.getInstance().deleteByReportId(reportId);
            end("上传完成");
            return;
        }
        int done = total - DocumentTaskManager.getInstance().size();
        sendStatus(3, "正在上传" + done + "/" + total);
        DocumentUploadLogic.getInstance().upload(UPLOAD_TYPE, reportId, current.getImageUri(), current.getOrdernum(),
                this, current.getFileSize(), current.getFileType(), current.getName());
    }

    private void end(String message) {
        // The observer is removed on both the success and failure paths.
        DocumentUploadLogic.getInstance().removeObserver(this);
        sendStatus(4, message);
        if (listener != null) {
            listener.onUploadFinished();
        }
    }

    private void sendStatus(int status, String message) {
        // Status 3 means uploading and 4 means finished either way. Only the message tells success
        // from failure.
        Intent intent = new Intent("com.vellator.lovehealth.examinationReport.RECEVER");
        intent.putExtra("reportid", reportId);
        intent.putExtra("message", message);
        intent.putExtra("status", status);
        intent.putExtra("photos", total);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onUploadSuccess(PicPostEntity result) {
        // The row is removed before the next file starts, so a restart does not send this file
        // again.
        PictureHelper.getInstance().deleteById(current.getId());
        next();
    }

    @Override
    public void onUploadFail(int retCode, String retMsg) {
        CLog.e("DocumentUploader", "上传失败" + reportId + " " + retMsg);
        // The rest of the queue is dropped, but its file rows stay in the table for a later
        // resume.
        DocumentTaskManager.getInstance().removeImages();
        end("上传失败");
    }

    @Override
    public void transferred(long num) {
    }

    @Override
    public void setFileSize(long totalSize) {
    }

    @Override
    public void finish() {
    }
}
