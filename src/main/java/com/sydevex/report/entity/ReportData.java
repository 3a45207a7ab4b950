package com.sydevex.report.entity;

/**
 * 待上传的报告（picture_report表的一行）
 */
public class ReportData {
    private int id;
    /**
     * id is the table row. reportId is what DocumentUploader uses to delete this report and its
     * files together.
     */
    private int reportId;
    /**
     * 2 等待上传
     */
    private int status;
    private int picNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }
}
