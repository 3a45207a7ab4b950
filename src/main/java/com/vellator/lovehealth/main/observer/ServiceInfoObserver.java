/*
 * Receives a service info entity, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.ServiceInfoEntity;

public interface ServiceInfoObserver {

    void onGetServiceInfoSucc(ServiceInfoEntity result);

    void onGetServiceInfoFail(int errorCode, String errorMsg);
}
