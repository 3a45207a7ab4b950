/*
 * Callback pair for a consult withdraw request: a BaseEntity on success, a code and message on
 * failure.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface ConsultWithdrawObserver {

    void oConsultWithdrawSucc(BaseEntity entity);

    void onConsultWithdrawFailed(int code, String message);
}
