/*
 * Broadcasts browser-state updates to every registered BrowserStateObserver, and also holds a
 * method identifier string through a plain getter and setter.
 */
package com.vellator.lovehealth.evaluation;

import com.sydevex.baseframework.controller.BaseLogic;

public class BrowserStateLogic extends BaseLogic<BrowserStateObserver> {

    private String methodIdentify;

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    /**
     * Passes the same three arguments unchanged to each observer returned by getObservers, in that
     * collection's order.
     */
    public void onFireBrowserState(String syncBrowserState, int totalCount, String syncBrowserInfo) {
        for (BrowserStateObserver observer : getObservers()) {
            observer.onBrowserState(syncBrowserState, totalCount, syncBrowserInfo);
        }

    }
}
