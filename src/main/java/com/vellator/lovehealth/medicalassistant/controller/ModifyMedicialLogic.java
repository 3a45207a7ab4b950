/*
 * Sends an edited medication reminder to the server and reports the code and message to every
 * registered observer. The whole MedicalAssistItem goes to ProtocolImpl, which sets which fields
 * are sent.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.ModifyMedicialObserver;

public class ModifyMedicialLogic extends BaseLogic<ModifyMedicialObserver> {

    public static ModifyMedicialLogic getInstance() {
        return Singlton.getInstance(ModifyMedicialLogic.class);
    }

    /**
     * The item is used in onBack, so changes the caller makes to it before that runs can reach the
     * request.
     */
    public void onModifyMedicial(final MedicalAssistItem item) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onModifyMedicial(
                        item);
            }

            @Override
            public void onFore() {
                // A null reply is reported as -1 with the timeout text. Otherwise the server's
                // retcode and message are passed on whether or not it is 0.
                if (result == null) {
                    onModifyMedicialResult(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onModifyMedicialResult(result.getRetcode(), result.getMessage());
                } else {
                    onModifyMedicialResult(result.getRetcode(), result.getMessage());
                }
            }
        };
    }

    /**
     * Every observer gets the same code and message.
     */
    public void onModifyMedicialResult(int errcode, String errmsg) {
        for (ModifyMedicialObserver observer : getObservers()) {
            observer.onModifyMedicialResult(errcode, errmsg);
        }
    }
}
