/*
 * Fetches the personalized customization list for a check report through ProtocolImpl in a
 * BackForeTask and notifies each PersonalityCustomizationObserver. onFore reads the result that
 * onBack stored and calls the failed or the success fire method.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.PersonalityCustomizationObserver;

import java.util.List;

public class PersonalityCustomizationLogic extends BaseLogic<PersonalityCustomizationObserver> {

    public static PersonalityCustomizationLogic getInstance() {
        return Singlton.getInstance(PersonalityCustomizationLogic.class);
    }

    //================================================================================
    // 获取个性化订制列表
    //================================================================================

    public void getPersonalityCustomizationList(final String checkReportId, final String reportItemType, final String reportType) {
        // Each call builds its own task; checkReportId, reportItemType and reportType go unchanged
        // to the protocol call, and this method returns before any result exists.
        new BackForeTask(true) {
            PersonalityCustomizationEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    // A null result is reported as code -1 with the localized network error
                    // string.
                    firePersonalityCustomizationListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    firePersonalityCustomizationListFailed(result.getRetcode(), result.getMessage());
                } else {
                    firePersonalityCustomizationListSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPersonalityCustomizationList(checkReportId, reportItemType, reportType);
            }
        };
    }

    /**
     * Public, so other code can push a failure to this logic's observers without making a request;
     * observers receive the code and message exactly as given.
     */
    public void firePersonalityCustomizationListFailed(int code, String errorMsg) {

        List<PersonalityCustomizationObserver> observers = this.getObservers();
        for (PersonalityCustomizationObserver observer : observers) {
            observer.onGetPersonalityCustomizationObserverFailed(code, errorMsg);
        }

    }

    /**
     * Also public; it sends the given entity to every registered observer, whether or not it came
     * from a request.
     */
    public void firePersonalityCustomizationListSucc(PersonalityCustomizationEntity customizationEntity) {

        List<PersonalityCustomizationObserver> observers = this.getObservers();
        for (PersonalityCustomizationObserver observer : observers) {
            observer.onGetPersonalityCustomizationObserverSucc(customizationEntity);
        }

    }

}
