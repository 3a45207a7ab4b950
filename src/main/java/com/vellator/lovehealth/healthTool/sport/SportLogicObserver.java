/*
 * Callback pair through which SportLogic reports the outcome of a server deletion.
 */
package com.vellator.lovehealth.healthTool.sport;

public interface SportLogicObserver {
    public void onSuccess(String token, String date);
    public void onFailed(int arg1, String arg2);
}
