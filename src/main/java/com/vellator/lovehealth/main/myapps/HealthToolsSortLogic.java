/*
 * Sends an hmoId together with a list of app items through ProtocolImpl's getHealthToolsSort call
 * and reports the response to the observers from getObservers. The work is split across a
 * BackForeTask. Its onBack stores the response in a task field, and its onFore reads that field to
 * pick either the failure callback or the success callback.
 */
package com.vellator.lovehealth.main.myapps;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class HealthToolsSortLogic extends BaseLogic<HealthToolsSortObserver> {
    public static HealthToolsSortLogic getInstance() {
        return Singlton.getInstance(HealthToolsSortLogic.class);
    }


    public void getHealthToolsSort(final String hmoId, final List<HealthToolsListEntity.HealthTools.AppItem> lst) {

        BackForeTask toolsSort = new BackForeTask(true) {
            // Kept as a field of the task rather than a local, so the value written in onBack is
            // still there when onFore runs.
            HealthToolsSortEntity result = null;
            @Override
            public void onBack() {
                result =  ProtocolImpl.getInstance().getHealthToolsSort(hmoId,lst);
            }

            @Override
            public void onFore() {
                // A null response becomes code -1 with a null message. Any nonzero retcode is
                // passed on with the server's message, and only retcode 0 counts as success.
                if (result == null) {
                    fireHealthToolsSortFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        fireHealthToolsSortFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireHealthToolsSortSucc(result);
                    }
                }
            }
        };

    }

    private void fireHealthToolsSortFail(int errorCode, String errorMsg) {
        for (HealthToolsSortObserver observer : getObservers()) {
            observer.onHealthToolsSortFailed(errorCode, errorMsg);
        }
    }

    private void fireHealthToolsSortSucc(HealthToolsSortEntity entity) {
        for (HealthToolsSortObserver observer : getObservers()) {
            observer.onHealthToolsSortSuccess(entity);
        }
    }

}
