/*
 * Callback pair for a public-key request: success receives the key entity, failure an error code
 * and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.PublicKeyInfoEntity;

public interface PublicKeyInfoObserver {
    void onPublicKeyInfoCodeSucc(PublicKeyInfoEntity entity);
    void onPublicKeyInfoCodeFail(int errorCode, String errorMsg);
}
