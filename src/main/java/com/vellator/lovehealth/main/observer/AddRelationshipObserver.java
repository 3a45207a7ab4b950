/*
 * Receives an added relationship's result entity, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.AddRelationshipEntity;

public interface AddRelationshipObserver {
    void OnAddRelationshipSuccess(AddRelationshipEntity result);
    void OnAddRelationshipFail(int errorCode, String errorMsg);
}
