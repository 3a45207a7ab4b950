/*
 * Extends BaseEntity with one PushEntity under data, and fixes serialVersionUID at 1 for Java
 * serialization.
 */
package com.sydevex.baseframework.entity;

/**
 * 推送消息torefresh
 */
public class PushRefreshEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	private PushEntity data;

	public PushEntity getData() {
		return data;
	}

	public void setData(PushEntity data) {
		this.data = data;
	}


}
