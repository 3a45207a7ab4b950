/*
 * Callback pair that delivers a PersonalConversationEntity on success, or an integer code and
 * message on failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.PersonalConversationEntity;

public interface PersonalConversationObserver {
    void onGetPersonalConversationSucc(PersonalConversationEntity info);

    void onGetPersonalConversationFailed(int code, String message);
}
