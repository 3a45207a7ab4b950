/*
 * Callbacks for a health intervention statistics request: success delivers the entity, failure an
 * int code and a message.
 */
package com.vellator.lovehealth.healthInterventions.observer;

import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;

public interface HealthInterveneStaInfoObserver {
    void onGetHealthInterveneStaInfoSucc(HealthInterveneStaInfoEntity entity);

    void onGetHealthInterveneStaInfoFail(int i, String backInfo);
}
