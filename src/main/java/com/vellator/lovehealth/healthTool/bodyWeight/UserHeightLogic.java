/*
 * Sends the user's new height to the server on a background task and reports the result to every
 * registered UserHeightObserver. The network call runs in onBack and the result is checked in
 * onFore, which fires exactly one callback for each request. One shared instance is reached
 * through getInstance.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class UserHeightLogic extends BaseLogic<UserHeightObserver> {
    public static UserHeightLogic getInstance() {
        return Singlton.getInstance(UserHeightLogic.class);
    }

    /**
     * There are three outcomes: no response fails with code -1 and the network-error string, a
     * nonzero retcode fails with the server's own code and message, and retcode 0 succeeds.
     */
    public void getUpdateHeight(final int height){
        new BackForeTask(true) {
            // Written in onBack and read in onFore, so the result is passed from the background
            // step to the foreground step through this field.
            UpdateMeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().updateUserHeight(height);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUpdateMeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                    return;
                }
                if (result.getRetcode() != 0) {
                    fireGetUpdateMeFail(result.getRetcode(), result.getMessage());
                    return;
                }
                fireGetUpdateMeSucc(result);
            }
        };
    }

    private void fireGetUpdateMeSucc(UpdateMeEntity entity) {
        // Every observer registered at this moment receives the same entity.
        for (UserHeightObserver observer : getObservers()) {
            observer.onGetUpdateMeSucc(entity);
        }
    }

    private void fireGetUpdateMeFail(int retCode, String errorStr) {
        // Each observer receives the same code and message.
        for (UserHeightObserver observer : getObservers()) {
            observer.onGetUpdateMeFail(retCode, errorStr);
        }
    }
}
