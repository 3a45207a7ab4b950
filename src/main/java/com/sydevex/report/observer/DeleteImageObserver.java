/*
 * Callback pair for deleting an image: success gets the entity, failure a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface DeleteImageObserver {

    void onDeleteImageSuccess(BaseEntity result);

    void onDeleteImageFail(int retCode, String retMsg);

}
