package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * Receives the outcome of UrineIdNotifLogic.sendRecordId.
 */
public interface UrineIdNotifObserver {
    
    public void onNotifSuccess();
    
    public void onNotifFail(int retcode, String message);

}
