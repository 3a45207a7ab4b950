/*
 * Response wrapper whose data is a single SynchronousItem, replaced as a whole through setData.
 */
package com.sydevex.baseframework.entity;

/**
 * 同步数据
 */

public class SynchronousDataEntity extends BaseEntity {

    private SynchronousItem data;

    public SynchronousItem getData() {
        return data;
    }

    public void setData(SynchronousItem data) {
        this.data = data;
    }
}
