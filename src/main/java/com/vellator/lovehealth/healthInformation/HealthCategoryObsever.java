/*
 * Receives category list broadcasts: the entity, or code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.InfoCategoryEntity;

public interface HealthCategoryObsever {
    public void onGetCategorySuccess(InfoCategoryEntity entity);

    public void onGetCategoryFail(int retcode, String msg);
}
