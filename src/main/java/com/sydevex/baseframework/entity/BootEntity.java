/*
 * Carries a list of OrganizInfo records as the data payload, with a fixed serialVersionUID of 1.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 启动事件
 */
public class BootEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<OrganizInfo> data;

	public ArrayList<OrganizInfo> getData() {
		return data;
	}
	public void setData(ArrayList<OrganizInfo> data) {
		this.data = data;
	}

}
