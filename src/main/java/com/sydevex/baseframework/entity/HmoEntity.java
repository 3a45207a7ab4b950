/*
 * Holds one top-level HmoItem in data, behind a getter and setter.
 */
package com.sydevex.baseframework.entity;

public class HmoEntity extends BaseEntity{

	private HmoItem data;

	public HmoItem getData() {
		return data;
	}

	public void setData(HmoItem data) {
		this.data = data;
	}
	
}
