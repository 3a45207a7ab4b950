/*
 * Callbacks for the service hall: load success or failure, returning from a no-service screen, and
 * a tool click that carries a resource id and the clicked app item.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;

public interface ServiceHallObserver {
    void getServiceHallSuccess(ServiceHallEntity serviceHallEntity);

    void getServiceHallFail(int code, String message);

    void onNoServiceActivityBack();

    void onToolClick(int resId, HealthToolsListEntity.HealthTools.AppItem appItem);
}
