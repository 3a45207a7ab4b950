/*
 * Callback pair for an upload: success gets the posted entity, failure a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PicPostEntity;

public interface DocumentUploadObserver {

    void onUploadSuccess(PicPostEntity result);

    void onUploadFail(int retCode, String retMsg);

}
