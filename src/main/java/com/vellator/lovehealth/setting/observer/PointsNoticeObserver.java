/*
 * Success callback carrying a receiver name and points value as strings; failure callback carrying
 * an error code and text.
 */
package com.vellator.lovehealth.setting.observer;

public interface PointsNoticeObserver {
    void onPointsNoticeSuccess(String reciverName,  String pointsValue);
    void onPointsNoticeFailed(int errorCode, String throwable);
}
