package com.vellator.lovehealth.push;

/**
 * 资讯推送：内容、配图与跳转地址
 */
public class InfoPushEntity {
    /**
     * There are no setters. All three fields stay null unless filled from outside the class.
     */
    private String content;
    private String imgUrl;
    private String appUrl;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
