/*
 * Fetches the health live list for the list screen and sends the outcome to each registered
 * HealthLiveObserver. getHealthLiveList builds a BackForeTask whose result field is filled by
 * onBack and read by onFore, which then picks one of the two fire methods.
 */
package com.vellator.lovehealth.live;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class HealthLiveLogic extends BaseLogic<HealthLiveObserver> {

    public static HealthLiveLogic getInstance(){
        return Singlton.getInstance(HealthLiveLogic.class);
    }

    public void  getHealthLiveList(){
        new BackForeTask(true){
            HealthLiveEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthLiveList();
            }
            @Override
            public void onFore() {
                // A null result becomes code -1 with the network-error string; a nonzero retcode
                // forwards the server's code and message.
                if(result == null){
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                    return;
                }
                if(result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                    return;
                }
                // The token from a successful reply is saved to the user cache before observers
                // are notified.
                HealthApplication.mUserCache.setToken(result.getToken());
                fireRequestSucc(result);
            }
        };
    }

    private void fireRequestFail(int retCode, String msg) {
        for(HealthLiveObserver observer : getObservers()){
            observer.onRequestFailed(retCode, msg);
        }
    }
    private void fireRequestSucc(HealthLiveEntity response) {
        for(HealthLiveObserver observer : getObservers()){
            observer.onRequestSuccess(response);
        }
    }
}
