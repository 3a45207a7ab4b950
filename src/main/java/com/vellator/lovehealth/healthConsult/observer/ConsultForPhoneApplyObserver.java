/*
 * Callbacks for phone consult applications: a no-argument save success, a list result as
 * ConsultForPhoneApplyEntity, and one shared failure with code and message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;

public interface ConsultForPhoneApplyObserver {
    void onGetConsultForPhoneApplySaveSucc();

    void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity info);

    void onGetConsultForPhoneApplyFailed(int code, String message);
}
