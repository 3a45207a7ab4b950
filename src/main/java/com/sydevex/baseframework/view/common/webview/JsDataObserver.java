/*
 * Observer callbacks that JsLogic fans out: script run success or failure, dialog open requests
 * and location results.
 */
package com.sydevex.baseframework.view.common.webview;

import android.location.Location;

public interface JsDataObserver {


    void onRunSuccess(String clientFunc, String appFunc);

    void onRunFail(String clientFunc, String appFunc);

    void openDialog(String clientFunc, int flag);

    void locationSuccess(double longitude, double latitude, Location location);
}
