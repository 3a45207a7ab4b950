/*
 * Callbacks that WebViewLogic calls on each listener: go home, page loaded, share flag, home
 * activity page.
 */
package com.vellator.lovehealth.common.webview;

public interface WebViewObserver {

    /**
     * 去首页
     */
    void onGoHome(boolean isHomepage);

    void onH5loadFinish();

    /**
     * 分享
     */
    void onShare(String shareFlag);

    /**
     * 去首页活动界面
     */
    void onGoHomeActivity(boolean isActivityPage);
}
