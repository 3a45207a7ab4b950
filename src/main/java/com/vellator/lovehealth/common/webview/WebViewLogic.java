/*
 * Singleton that passes web view events to every registered WebViewObserver, with one method per
 * event, each looping over BaseLogic's getObservers() and calling every observer in turn on the
 * caller's thread. ShareWebActivity uses h5Share to pass on the share flag when it shows its share
 * button.
 */
package com.vellator.lovehealth.common.webview;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

public class WebViewLogic extends BaseLogic<WebViewObserver> {
    public static WebViewLogic getInstance() {
        return Singlton.getInstance(WebViewLogic.class);
    }

    public void webViewLoaded(boolean isHomepage) {
        for (WebViewObserver observer : getObservers()) {
            observer.onGoHome(isHomepage);
        }
    }

    public void h5loadFinish() {
        for (WebViewObserver observer : getObservers()) {
            observer.onH5loadFinish();
        }
    }

    public void h5Share(String isHomepage) {
        for (WebViewObserver observer : getObservers()) {
            observer.onShare(isHomepage);
        }
    }

    public void onHomeActivity(boolean isActivityPage) {
        for (WebViewObserver observer : getObservers()) {
            observer.onGoHomeActivity(isActivityPage);
        }
    }
}
