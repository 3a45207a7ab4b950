/*
 * Relays home-page and message events to observers without doing any work of its own. Each public
 * method calls the same-named method on every observer returned by getObservers; no request is
 * made and no state is held.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.HomePageObserver;

public class HomePageLogic extends BaseLogic<HomePageObserver> {

    /**
     * 获取控制器的实例。
     *
     * @return {@link HomePageLogic}
     */
    public static HomePageLogic getInstance() {
        return Singlton.getInstance(HomePageLogic.class);
    }

    /**
     * type is forwarded unchanged; no check is made on it.
     */
    public void gotoHomePage(String type) {
        for (HomePageObserver ob : getObservers()) {
            ob.gotoHomePage(type);
        }
    }

    public void onMsgReceive() {
        for (HomePageObserver ob : getObservers()) {
            ob.onMsgReceive();
        }
    }

    public void onMsgRead() {
        for (HomePageObserver ob : getObservers()) {
            ob.onMsgRead();
        }
    }

    // 个人信息界面中收到了消息
    public void onMyInfoMsgReceive() {
        for (HomePageObserver ob : getObservers()) {
            ob.onMyInfoMsgReceive();
        }
    }

    // 个人信息界面中消息已读
    public void onMyInfoMsgRead() {
        for (HomePageObserver ob : getObservers()) {
            ob.onMyInfoMsgRead();
        }
    }
}
