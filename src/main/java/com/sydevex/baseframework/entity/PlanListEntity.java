/*
 * Extends BaseEntity with one PageEntity of PlanDataItem values under data, exposed through a
 * plain getter and setter.
 */
package com.sydevex.baseframework.entity;

public class PlanListEntity extends BaseEntity {

    private PageEntity<PlanDataItem> data;

    public
    PageEntity<PlanDataItem> getData() {
        return data;
    }

    public
    void setData(PageEntity<PlanDataItem> data) {
        this.data = data;
    }
}
