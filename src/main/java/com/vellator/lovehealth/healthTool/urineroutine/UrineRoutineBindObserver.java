package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * Receives the outcome of UrineRoutineBindLogic.onBindNiaoDaifu.
 */
public interface UrineRoutineBindObserver {
     void onBindNiaoDaifuSuccess(String usertoken);
     void onBindNiaoDaifuFail(int error, String error_msg);
}
