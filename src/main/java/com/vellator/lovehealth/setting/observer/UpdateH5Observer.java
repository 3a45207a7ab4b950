/*
 * Begin and finish notifications, the begin call carrying the new version string.
 */
package com.vellator.lovehealth.setting.observer;

public interface UpdateH5Observer {
    void onH5UpdateBegin(String newVersion);
    void onH5UpdateFinished();
}
