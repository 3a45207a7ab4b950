/*
 * AskDoctorActivity implements this pair to drop a deleted group row on success or show the
 * failure message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface DeleteGroupObserver {
    void onDelWorkGroupObserverSucc(BaseEntity info);
    void onDelWorkGroupObserverFailed(int code, String message);
}
