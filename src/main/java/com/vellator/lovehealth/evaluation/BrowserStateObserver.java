/*
 * Callback that BrowserStateLogic invokes for each browser-state update.
 */
package com.vellator.lovehealth.evaluation;

public interface BrowserStateObserver{

     void onBrowserState(String syncBrowserState, int totalCount, String syncBrowserInfo);
}
