/*
 * Callback contract for SetDataSourceLogic.setUpDataSource: one method for a failed request and
 * one for success.
 */
package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.BaseEntity;

public interface SetDataSourceObserver {

    void onSetDataSourceFail(int retCode, String retMsg);

    void onSetDataSourceSuccess(BaseEntity entity);
}
