/*
 * Wraps a single ActDataItem as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

public class ActDetailEntity extends BaseEntity {
	private ActDataItem data;

	public ActDataItem getData() {
		return data;
	}
	public void setData(ActDataItem data) {
		this.data = data;
	}
}
