/*
 * Callback pair that delivers a ServiceDocumentaryEntity on success, or an integer code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;

public interface ServiceDocumentaryObserver {

    void onGetServiceDocumentarySucc(ServiceDocumentaryEntity info);

    void onGetServiceDocumentaryFailed(int code, String retMsg);
}
