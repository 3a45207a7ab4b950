/*
 * Callback that hands over a drug scan result as a DrugEntity.
 */
package com.vellator.lovehealth.medicalassistant.observer;

import com.sydevex.baseframework.entity.DrugEntity;

public interface DrugScanObserver {
    public void onDrugScanResult(DrugEntity drugEntity);
}
