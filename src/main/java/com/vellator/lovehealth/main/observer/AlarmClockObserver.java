/*
 * Receives alarm clock data on success, or an error code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.AlarmClockEntity;

public interface AlarmClockObserver {
    void OnAlarmClockSuccess(AlarmClockEntity result);
    void OnAlarmClockFail(int errorCode, String errorMsg);
}
