package com.sydevex.report.entity;

/**
 * 报告里待上传的一个文件（user_picture表的一行）
 */
public class DocumentData {
    /**
     * Row id. After a successful upload, only this one row is deleted by it.
     */
    private int id;
    /**
     * Links the file to its report. DocumentUploader deletes all files of a report by this id.
     */
    private int reportId;
    /**
     * Position of the file in its report. It is passed to the upload unchanged.
     */
    private int ordernum;
    /**
     * 本地文件路径
     */
    private String imageUri;
    private String name;
    /**
     * 1 图片 2 文档
     */
    private int fileType;
    /**
     * Being an int, the size cannot exceed 2,147,483,647.
     */
    private int fileSize;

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

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
