/*
 * Response wrapper whose data is a single SportTaskItem, read and replaced through plain get/set.
 */
package com.sydevex.baseframework.entity;

/**
 * 运动任务
 */

public class SportTaskEntity extends BaseEntity {

    private SportTaskItem data;

    public SportTaskItem getData() {
        return data;
    }

    public void setData(SportTaskItem data) {
        this.data = data;
    }
}
