/*
 * Response wrapper whose data is one UserAuthItem, read and replaced through plain get/set.
 */
package com.sydevex.baseframework.entity;

/**
 * ciyun对象
 */
public class UserAuthEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;

	private UserAuthItem data;

	public UserAuthItem getData() {
		return data;
	}

	public void setData(UserAuthItem data) {
		this.data = data;
	}

}
