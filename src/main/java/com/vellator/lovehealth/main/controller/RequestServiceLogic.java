/*
 * A singleton relay with no network work of its own: each method calls the matching callback on
 * every observer currently registered, so one call from anywhere reaches all listeners at once.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.RequestServiceObserver;

public class RequestServiceLogic extends BaseLogic<RequestServiceObserver> {

	public static RequestServiceLogic getInstance() {
		return Singlton.getInstance(RequestServiceLogic.class);
	}

	public void onRequestService() {
		for (RequestServiceObserver o : getObservers()) {
			o.onRequestService();
		}
	}

    /**
     * Broadcasts a relation push to observers; a caller needs no reference to any listener.
     */
    public void onRelationPush() {
        for (RequestServiceObserver o : getObservers()) {
            o.onRelationPush();
        }
    }

}
