/*
 * Data carrier holding one public boolean result flag, false until assigned.
 */
package com.vellator.lovehealth.setting.eventbusevent;

public class GetPermissionFinishEvent {
    public boolean result;
}
