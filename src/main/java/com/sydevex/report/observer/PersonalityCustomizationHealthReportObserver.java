/*
 * Callback pair for a personality customization health report: success gets the entity, failure a
 * code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;

public interface PersonalityCustomizationHealthReportObserver {


    void onGetHealthReportSuccess(PersonalityCustomizationHealthReportEntity result);

    void onGetHealthReportFail(int retCode, String retMsg);


}
