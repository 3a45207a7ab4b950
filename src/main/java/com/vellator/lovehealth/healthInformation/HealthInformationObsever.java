/*
 * Callback pair reporting a loaded information list entity, or a failure code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.InformationListEntity;

public interface HealthInformationObsever {

    void onGetHealthInformationListSucc(InformationListEntity entity);

    void onGetHealthInformationListFailed(int code, String msg);
}
