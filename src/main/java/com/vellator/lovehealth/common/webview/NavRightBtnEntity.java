package com.vellator.lovehealth.common.webview;

/**
 * 网页设置的导航栏右侧按钮：图片优先于文字；点击时按 action 与 type 打开 webUrl，disposable 表示只用一次
 */
public class NavRightBtnEntity {
    /**
     * No setters are shown, so the string fields stay null and disposable stays false unless
     * something assigns them; callers must handle null.
     */
    private String navImageUrl;
    private String navLabel;
    private String action;
    private String type;
    private String webUrl;
    private boolean disposable;

    public String getNavImageUrl() {
        return navImageUrl;
    }

    public String getNavLabel() {
        return navLabel;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isDisposable() {
        return disposable;
    }
}
