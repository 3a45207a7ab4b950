/*
 * Callback pair that delivers a ServiceIntroductionEntity on success, or an integer code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ServiceIntroductionEntity;

public interface ServiceIntroductionObserver {
    void onGetServiceIntroductionSucc(ServiceIntroductionEntity info);

    void onGetServiceIntroductionFailed(int code, String retMsg);

}
