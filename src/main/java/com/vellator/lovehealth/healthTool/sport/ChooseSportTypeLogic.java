/*
 * A single shared instance that passes a chosen sport-type index to each observer returned by
 * getObservers, in the order that collection gives.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

public class ChooseSportTypeLogic extends BaseLogic<ChooseSportTypeObserver> {



    public static ChooseSportTypeLogic getInstance() {
        return Singlton.getInstance(ChooseSportTypeLogic.class);
    }

    public void onChooseSportTypeSuccess(int position){
        for(ChooseSportTypeObserver observer:getObservers()){
            observer.onChooseSportTypeSucc(position);
        }
    }
}
