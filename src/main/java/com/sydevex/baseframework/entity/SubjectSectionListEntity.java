/*
 * Response wrapper whose data is a PageEntity of SubjectSectionItem entries, with plain get/set
 * and no other logic.
 */
package com.sydevex.baseframework.entity;

public class SubjectSectionListEntity extends BaseEntity {

    private PageEntity<SubjectSectionItem> data;

    public PageEntity<SubjectSectionItem> getData() {
        return data;
    }

    public void setData(PageEntity<SubjectSectionItem> data) {
        this.data = data;
    }
}
