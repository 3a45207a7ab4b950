/*
 * Callback contract through which SportRecordSyncLogic reports each upload's success or failure to
 * listeners.
 */
package com.vellator.lovehealth.healthTool.sport;

import com.sydevex.baseframework.entity.SportRecordResultEntity;

public interface SportRecordSyncObserver {
    public void onSyncSportRecordSuccess(String deviceid, SportRecordResultEntity resultEntity);
    public void onSyncSportRecordFail(int retcode, String errmsg);
}
