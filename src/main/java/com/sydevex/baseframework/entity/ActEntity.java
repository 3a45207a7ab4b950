/*
 * Carries a PageEntity of ActDataItem records as its data payload, alongside whatever BaseEntity
 * holds.
 */
package com.sydevex.baseframework.entity;

public class ActEntity extends BaseEntity {
    private PageEntity<ActDataItem> data;

    public PageEntity<ActDataItem> getData() {
        return data;
    }

    public void setData(PageEntity<ActDataItem> data) {
        this.data = data;
    }
}
