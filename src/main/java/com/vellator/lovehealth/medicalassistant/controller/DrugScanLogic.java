/*
 * Looks up a drug by its scanned code through ProtocolImpl and passes the DrugEntity to every
 * registered observer.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DrugEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.medicalassistant.observer.DrugScanObserver;

public class DrugScanLogic extends BaseLogic<DrugScanObserver> {

    public static DrugScanLogic getInstance() {
        return Singlton.getInstance(DrugScanLogic.class);
    }

    public void onDrugScan(final String drugCode) {
        new BackForeTask(true) {
            // Stays null unless onBack assigns a reply.
            DrugEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDrugScan(
                        drugCode);
            }

            @Override
            public void onFore() {
                // No null or retcode check is made here, so observers must handle a null entity
                // and read any error from the entity.
                onDrugScanResult(result);
            }
        };

    }

    public void onDrugScanResult(DrugEntity result) {
        for (DrugScanObserver observer : getObservers()) {
            observer.onDrugScanResult(result);
        }
    }


}
