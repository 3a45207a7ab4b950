/*
 * Sends a new medication reminder to the server and passes the outcome to every registered
 * observer. getInstance returns the instance held by Singlton, so observers added to it receive
 * these results. onAddMedicial gives all the form values to ProtocolImpl in onBack, and onFore
 * turns the reply into an error code and a message.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.AddMedicialObserver;

public class AddMedicialLogic extends BaseLogic<AddMedicialObserver> {

    public static AddMedicialLogic getInstance() {
        return Singlton.getInstance(AddMedicialLogic.class);
    }

    public void onAddMedicial(final String drugCode, final String name,
                              final String factory, final String stime, final String etime,
                              final String notify_during, final String notify_time, final String notify_type, final String notify_value,
                              final String size, final String unit, final int isOralMedicine, final String adverse_reactions) {
        // Nothing is called on the task after it is built, so building it is the whole request.
        new BackForeTask(true) {
            // Holds the reply from onBack so that onFore can read it.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onAddMedicial(
                        drugCode, name, factory, stime, etime, notify_during, notify_time, notify_type, notify_value, size, unit, isOralMedicine, adverse_reactions);
            }

            @Override
            public void onFore() {
                // A null reply is reported as -1 with the network timeout text. Both a zero and a
                // non-zero retcode are passed on with the server's message, so observers can tell
                // success only by errcode 0.
                if (result == null) {
                    onAddMedicialResult(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onAddMedicialResult(result.getRetcode(), result.getMessage());
                } else {
                    onAddMedicialResult(result.getRetcode(), result.getMessage());
                }
            }
        };
    }

    /**
     * Public, so it can also report a result to observers without making a request.
     */
    public void onAddMedicialResult(int errcode, String errmsg) {
        for (AddMedicialObserver observer : getObservers()) {
            observer.onAddMedicialResult(errcode, errmsg);
        }
    }
}
