/*
 * Fetches the health tools list for an hmoId through ProtocolImpl and reports the outcome to the
 * observers returned by BaseLogic's getObservers. The fetch sits in a BackForeTask. Its onBack
 * stores the protocol response in a field of the task, and its onFore reads that field to choose
 * between the failure callback and the success callback.
 */
package com.vellator.lovehealth.main.myapps;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class HealthToolsListLogic extends BaseLogic<HealthToolsListObserver> {
    public static HealthToolsListLogic getInstance() {
        return Singlton.getInstance(HealthToolsListLogic.class);
    }

    public void getHealthToolsList(final String hmoId) {

        BackForeTask toolsList = new BackForeTask(true) {
            HealthToolsListEntity result = null;
            @Override
            public void onBack() {
                result =  ProtocolImpl.getInstance().getHealthToolsList(hmoId);
            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 with a null message. A nonzero retcode
                // passes the server's own code and message through, and only retcode 0 reaches the
                // success callback.
                if (result == null) {
                    fireHealthToolsListFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        fireHealthToolsListFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireHealthToolsListSucc(result);
                    }
                }
            }
        };

    }

    private void fireHealthToolsListFail(int errorCode, String errorMsg) {
        for (HealthToolsListObserver observer : getObservers()) {
            observer.onGetHealthToolsListFailed(errorCode, errorMsg);
        }
    }

    private void fireHealthToolsListSucc(HealthToolsListEntity entity) {
        for (HealthToolsListObserver observer : getObservers()) {
            observer.onGetHealthToolsListSuccess(entity);
        }
    }
}
