/*
 * Gets the result of a card page request: an error code with a message, or the page entity.
 */
package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.MoreHealthCardEntity;

public interface MoreHealthCardObserver {
    public void onGetMoreHealthCardListFail(int errorCode, String errorMsg);

    public void onGetMoreHealthCardListSucc(MoreHealthCardEntity result);
}
