/*
 * Holds a single InformationItem in data, not a list, behind a getter and setter.
 */
package com.sydevex.baseframework.entity;

public class InformationListEntity extends BaseEntity {

	private InformationItem data;

	public InformationItem getData() {
		return data;
	}

	public void setData(InformationItem data) {
		this.data = data;
	}
	
}
