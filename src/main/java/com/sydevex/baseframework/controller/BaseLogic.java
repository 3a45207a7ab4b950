/*
 * Keeps a list of observers that subclasses notify. Every method is synchronized on the instance,
 * and getObservers hands out a copy, so a loop over it still works while observers are added or
 * removed.
 */
package com.sydevex.baseframework.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象BaseLogic业务处理类
 *
 * @param <T>
 */
public class BaseLogic<T> {

    /**
     * 公共的观察者队列
     */
    private List<T> observers = new ArrayList<T>();

    /**
     * 注册观察者
     */
    public synchronized void addObserver(T observer) {
        // Adding an observer that is already registered does nothing, so each observer gets each
        // event once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 取消注册观察者
     */
    public synchronized void removeObserver(T observer) {
        observers.remove(observer);
    }

    /**
     * 清空观察者
     */
    public synchronized void clearObservers() {
        observers.clear();
    }

    /**
     * 获取观察者队列
     */
    public synchronized List<T> getObservers() {
        List<T> lcopy = new ArrayList<T>(observers.size());
        lcopy.addAll(observers);
        return lcopy;
    }
}
