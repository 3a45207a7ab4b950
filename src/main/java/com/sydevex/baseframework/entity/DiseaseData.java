package com.sydevex.baseframework.entity;

/**
 * 数据文件地址
 */
public class DiseaseData {
    private String url;
    /**
     * Primitive long that reads 0 when unset, while url stays null.
     */
    private long lasttime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }
}
