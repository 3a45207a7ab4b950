/*
 * Broadcasts the start and end of an H5 update to every registered UpdateH5Observer without any
 * network call or task of its own; beginUpdateH5 passes along the URL it is given, and
 * onH5UpdateFinished carries no data.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.setting.observer.UpdateH5Observer;

public class UpdateH5Logic extends BaseLogic<UpdateH5Observer> {

    public static UpdateH5Logic getInstance() {
        return Singlton.getInstance(UpdateH5Logic.class);
    }

    public void beginUpdateH5(final String updateUrl) {
        for (UpdateH5Observer observer : getObservers()) {
            observer.onH5UpdateBegin(updateUrl);
        }
    }

    public void onH5UpdateFinished() {
        for (UpdateH5Observer observer : getObservers()) {
            observer.onH5UpdateFinished();
        }
    }

}
