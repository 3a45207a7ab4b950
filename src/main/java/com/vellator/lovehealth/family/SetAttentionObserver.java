/*
 * Callbacks through which SetAttentionLogic reports an attention request's failure code and
 * message, or its success message.
 */
package com.vellator.lovehealth.family;

public interface SetAttentionObserver {
    void onSetAttentionFailed(int code, String m);
    void onSetAttentionSuccess(String m);
}
