/*
 * Callback pair for opening an e-card account: success receives the result entity, failure a code
 * and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.OpenECardEntity;

public interface OpenECardAccountObserver {
    void onOpenECardAccountSucc(OpenECardEntity openECardEntity);

    void onOpenECardAccountFail(int errorCode, String errorMsg);
}
