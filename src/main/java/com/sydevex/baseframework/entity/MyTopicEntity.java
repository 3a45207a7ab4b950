/*
 * Wraps one MyTopicItem in data with pass-through accessors, and declares a serialVersionUID of 1.
 */
package com.sydevex.baseframework.entity;

/**
 * 我的话题
 */

public class MyTopicEntity extends BaseEntity {
    private final static long serialVersionUID = 1L;

    private MyTopicItem data;

    public MyTopicItem getData() {
        return data;
    }

    public void setData(MyTopicItem data) {
        this.data = data;
    }
}
