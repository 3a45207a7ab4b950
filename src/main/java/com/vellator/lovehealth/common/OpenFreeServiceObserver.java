/*
 * Callbacks through which OpenFreeServiceLogic reports either a failure code and message or the
 * success entity.
 */
package com.vellator.lovehealth.common;

import com.sydevex.baseframework.entity.BaseEntity;

public interface OpenFreeServiceObserver {
    public void onOpenFreeServiceFail(int code, String msg);

    public void onOpenFreeServiceSuccess(BaseEntity data);
}
