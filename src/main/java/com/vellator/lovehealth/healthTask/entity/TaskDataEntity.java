/*
 * Wraps one list of PlanDataEntity objects behind a getter and setter; the list reference is
 * stored and returned unchanged.
 */
package com.vellator.lovehealth.healthTask.entity;

import com.sydevex.baseframework.entity.PlanDataEntity;

import java.util.ArrayList;

public class TaskDataEntity {
    private ArrayList<PlanDataEntity> data;

    public ArrayList<PlanDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlanDataEntity> data) {
        this.data = data;
    }
}
