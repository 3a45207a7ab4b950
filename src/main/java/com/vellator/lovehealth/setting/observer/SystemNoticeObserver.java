/*
 * Failure and success callbacks, the failure taking an error code and cause and the success a
 * SysNoticeEntity.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.SysNoticeEntity;

public interface SystemNoticeObserver {
    void onSysNoticeEntityFail(int errorCode, String cause);
    void onGetSystemNoticeSucc(SysNoticeEntity sysNoticeEntity);
}
