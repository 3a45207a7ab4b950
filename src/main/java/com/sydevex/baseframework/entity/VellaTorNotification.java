package com.sydevex.baseframework.entity;

/**
 * 下载进度通知的内容
 */
public class VellaTorNotification {
    private String contentTitle;
    private String contentText;
    /**
     * This is a drawable resource id, not a pixel size.
     */
    private int smallIcon;
    private int progress;
    /**
     * True once the download task is over; the progress value alone does not say whether the task
     * has finished.
     */
    private boolean taskEnded;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isTaskEnded() {
        return taskEnded;
    }

    public void setTaskEnded(boolean taskEnded) {
        this.taskEnded = taskEnded;
    }
}
