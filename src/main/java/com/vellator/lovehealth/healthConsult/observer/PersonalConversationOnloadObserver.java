/*
 * Carries the same payload types as PersonalConversationObserver under distinct method names, so
 * one class can implement both and tell the two results apart.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.PersonalConversationEntity;

public interface PersonalConversationOnloadObserver {
    void onGetPersonalConversationOnloadSucc(PersonalConversationEntity introduceEntity);

    void onGetPersonalConversationOnloadFailed(int code, String message);

}
