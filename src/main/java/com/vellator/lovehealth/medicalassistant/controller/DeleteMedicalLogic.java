/*
 * Deletes one medication reminder on the server by its id, and reports the code and message to
 * every registered observer. The instance comes from Singlton and is shared, and onBack makes the
 * request while onFore reports the result.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.DeleteMedicialObserver;

public class DeleteMedicalLogic extends BaseLogic<DeleteMedicialObserver> {

    public static DeleteMedicalLogic getInstance() {
        return Singlton.getInstance(DeleteMedicalLogic.class);
    }

    public void onDeleteAssist(final String id) {
        new BackForeTask(true) {
            // Carries the server reply from onBack to onFore.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDeleteAssist(
                        id);
            }

            @Override
            public void onFore() {
                // A null reply becomes -1 with the timeout text; any other reply passes its own
                // retcode and message, with 0 meaning the delete went through.
                if (result == null) {
                    onDeleteMedicialResult(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onDeleteMedicialResult(result.getRetcode(), result.getMessage());
                } else {
                    onDeleteMedicialResult(result.getRetcode(), result.getMessage());
                }
            }
        };
    }

    /**
     * Calls every observer in the order getObservers gives them.
     */
    public void onDeleteMedicialResult(int errcode, String errmsg) {
        for (DeleteMedicialObserver observer : getObservers()) {
            observer.onDeleteMedicialResult(errcode, errmsg);
        }
    }

}
