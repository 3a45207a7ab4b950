/*
 * Callbacks for the two server operations of HealthNotesLogic, fetching the note tag dictionary
 * and updating one record's note, each reporting success or a failure code with a message.
 */
package com.vellator.lovehealth.healthTool.memo;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;

public interface HealthDataNotesObserver {
    void onGetHealthDataNotesSucc(HealthDataNotesEntity entity);
    void onGetHealthDataNotesFail(int retcode, String msg);
    void onUpdateHdNotesSucc(BaseEntity response);
    void onUpdateHdNotesFail(int retcode, String msg);
}
