/*
 * Fetches the user's medication reminder list and reports either the whole entity or an error to
 * every registered observer. The instance comes from Singlton. The request runs in onBack, and
 * onFore picks one of the two observer callbacks.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.MedicialListObserver;

public class MedicialListLogic extends BaseLogic<MedicialListObserver> {

    public static MedicialListLogic getInstance() {
        return Singlton.getInstance(MedicialListLogic.class);
    }

    public void getMedicialList() {
        new BackForeTask(true) {
            MedicalAssistEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMedicialList();
            }

            @Override
            public void onFore() {
                // A null reply is reported as a failure with -1 and the timeout text. A non-zero
                // retcode is a failure with the server's code and message. Only retcode 0 reaches
                // onGetMedicialListSucc.
                if (result == null) {
                    onGetTaskListFail(
                            -1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetTaskListFail(result.getRetcode(),
                                result.getMessage());
                    } else {
                        onGetMedicialListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * Observers receive the full entity, not just its item list.
     */
    public void onGetMedicialListSucc(MedicalAssistEntity result) {
        for (MedicialListObserver observer : getObservers()) {
            observer.onGetMedicialListSucc(result);
        }
    }

    /**
     * Sends errors to onGetMedicialListFail on each observer.
     */
    public void onGetTaskListFail(int errCode, String errMsg) {
        for (MedicialListObserver observer : getObservers()) {
            observer.onGetMedicialListFail(errCode, errMsg);
        }
    }

}
