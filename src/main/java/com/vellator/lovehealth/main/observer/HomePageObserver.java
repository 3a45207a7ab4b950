/*
 * Notified of message receive and read events, home page refreshes and navigation requests.
 */
package com.vellator.lovehealth.main.observer;

public interface HomePageObserver {
    void onMsgReceive();
    void onMsgRead();
    void onMyInfoMsgReceive();
    void onMyInfoMsgRead();
    void refreshHomePage();
    void gotoHomePage(String result);
}
