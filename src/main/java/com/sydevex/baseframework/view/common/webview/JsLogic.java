/*
 * Process-wide singleton that forwards web view events to every registered JsDataObserver. Each
 * method reads the observer list from BaseLogic and calls the matching observer method in list
 * order, with the same arguments. Nothing is stored or filtered here.
 */
package com.sydevex.baseframework.view.common.webview;

import android.location.Location;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

import java.util.List;

public class JsLogic extends BaseLogic<JsDataObserver> {

    /**
     * Returns the shared instance kept by Singlton, so registering on it and firing through it
     * reach the same observer list.
     */
    public static JsLogic getInstance() {
        return Singlton.getInstance(JsLogic.class);
    }

    public void onRunSuccess(String clientFunc, String appFunc) {
        List<JsDataObserver> observers = this.getObservers();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            JsDataObserver observer = observers.get(i);
            observer.onRunSuccess(clientFunc, appFunc);
        }
    }

    public void onRunFail(String clientFunc, String appFunc) {
        List<JsDataObserver> observers = this.getObservers();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            JsDataObserver observer = observers.get(i);
            observer.onRunFail(clientFunc, appFunc);
        }
    }

    public void openDialog(String clientFunc, int flag) {
        List<JsDataObserver> observers = this.getObservers();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            JsDataObserver observer = observers.get(i);
            observer.openDialog(clientFunc, flag);
        }
    }

    /**
     * Its name differs from the observer method it calls: observers receive this event as
     * locationSuccess.
     */
    public void fireLocationSuccess(double longitude, double latitude, Location location) {
        List<JsDataObserver> observers = this.getObservers();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            JsDataObserver observer = observers.get(i);
            observer.locationSuccess(longitude, latitude, location);
        }
    }
}
