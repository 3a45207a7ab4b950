/*
 * Loads the user's service list through ProtocolImpl.getMyService in a BackForeTask and reports to
 * MyServiceObsever listeners via success or fail. onBack fills result and onFore reads it. No
 * branch writes a token to the user cache, so it is left as it was on every path.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.MyServiceObsever;

public class MyServiceLogic extends BaseLogic<MyServiceObsever>{


    public static MyServiceLogic getInstance(){
        return Singlton.getInstance(MyServiceLogic.class);
    }

    public void getMyServiceList(){

        new BackForeTask(true) {

            MyServiceEntity result = null;

            @Override
            public void onFore() {

                // Null means no entity came back; it maps to code -1 and the network-error text,
                // while a non-zero retcode passes the server's own code and message.
                if (result == null) {

                    fail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));

                } else {

                    if (result.getRetcode() == 0) {

                        success(result);
                    } else {
                        fail(result.getRetcode(), result.getMessage());

                    }

                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyService();
            }
        };

    }

    /**
     * Public, so code outside the task can also push a result straight to observers.
     */
    public void success(MyServiceEntity result){

        for (MyServiceObsever obsever : getObservers()){
            obsever.onGetMyServiceSuccess(result);
        }
    }

    public void fail(int code, String message){

        for (MyServiceObsever obsever : getObservers()){
            obsever.onGetMyServiceFail(code, message);
        }
    }

}
