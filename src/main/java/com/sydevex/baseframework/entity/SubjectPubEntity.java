/*
 * Response wrapper whose data is one SubjectPubItemEntity, exposed through plain get/set.
 */
package com.sydevex.baseframework.entity;

public class SubjectPubEntity extends BaseEntity {

	private SubjectPubItemEntity data;

	public SubjectPubItemEntity getData() {
		return data;
	}

	public void setData(SubjectPubItemEntity data) {
		this.data = data;
	}
}
