/*
 * Get and set callbacks for a related user's info: get yields a RelationUserEntity, set yields a
 * BaseEntity, and each failure an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;

public interface RelationshipUserObserver {

    void getRelationshipUserInfoSuccess(RelationUserEntity result);

    void getRelationshipUserInfoFail(int errorCode, String errorMsg);

    void setRelationshipUserInfoSuccess(BaseEntity result);

    void setRelationshipUserInfoFail(int errorCode, String errorMsg);
}
