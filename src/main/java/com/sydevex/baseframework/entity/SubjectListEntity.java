/*
 * Response wrapper whose data is a PageEntity of SubjectListItemEntity rows; serialVersionUID is
 * pinned at 1L.
 */
package com.sydevex.baseframework.entity;

public class SubjectListEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;

	private PageEntity<SubjectListItemEntity> data;

	public PageEntity<SubjectListItemEntity> getData() {
		return data;
	}

	public void setData(PageEntity<SubjectListItemEntity> data) {
		this.data = data;
	}

}
