/*
 * Receives the relation home entity, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.RelationHomeEntity;

public interface RelationHomeObserver {

    void getRelationSuccess(RelationHomeEntity result);

    void getRelationFailure(int errorCode, String errorMsg);
}
