/*
 * Response wrapper whose data is a list of PlanDataEntity entries, null until set, with plain
 * get/set.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 任务列表
 */

public class TaskListEntity extends BaseEntity {

    private ArrayList<PlanDataEntity> data;

    public ArrayList<PlanDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlanDataEntity> data) {
        this.data = data;
    }
}
