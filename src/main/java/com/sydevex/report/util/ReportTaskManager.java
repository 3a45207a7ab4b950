/*
 * Process-wide FIFO queue of reports waiting to be uploaded. Adding a report marks it as waiting
 * in the database and broadcasts that status with the photo count. The upload service then takes
 * reports from the head one at a time.
 */
package com.sydevex.report.util;

import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;

import java.util.LinkedList;

/**
 * 体检报告上传任务管理器；
 */
public class ReportTaskManager {
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static ReportTaskManager uploadManager;
    private LinkedList<ReportData> reports = new LinkedList<>();
    /**
     * Photo count sent with the next broadcast from addReport; it should be set before addReport
     * is called.
     */
    private int photos;
    public void setPhotosNum(int photos){
        this.photos=photos;
    }
    private ReportTaskManager() {
    }

    public static synchronized ReportTaskManager getInstance() {
        if (uploadManager == null) {
            uploadManager = new ReportTaskManager();
        }
        return uploadManager;
    }

    /**
     * Status 2 is written to the database and announced before the report is queued, all under the
     * queue lock, so a concurrent getReport cannot take it first.
     */
    public void addReport(int reportId){
        synchronized (reports){
            ReportData report=ReportHelper.getInstance().getReportById(reportId);

            ReportHelper.getInstance().updateReport(reportId,2);
            Intent intent = new Intent("com.vellator.lovehealth.examinationReport.RECEVER");
            intent.putExtra("reportid", reportId);
            intent.putExtra("message", "等待上传");
            intent.putExtra("status", 2);
            intent.putExtra("photos", photos);
            HealthApplication.getContext().sendBroadcast(intent);
            CLog.e("manager", "等待上传"+reportId);
            reports.addLast(report);
        }
    }

    /**
     * Removes and returns the oldest queued report, or returns null when the queue is empty, which
     * is what lets UploadService tell that there is no more work.
     */
    public ReportData getReport() {
        synchronized (reports) {
            if (reports.size() > 0) {
                System.out.println(
                        "下载管理器增加下载任务：取出任务");
                CLog.e("---UploadManger----", "取出上传任务");
                return reports.removeFirst();
            }
        }
        return null;
    }

}
