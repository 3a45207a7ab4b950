/*
 * Success and failure callbacks, the success delivering a BaseEntity and the failure an error code
 * and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface FristLoginQuestionObserver {

    void onFristLoginQuestionSucc(BaseEntity baseEntity);
    void onFristLoginQuestionFail(int errorCode, String cause);
}
