/*
 * Wraps one DictSearchData as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

public class DictSearchEntity extends BaseEntity {
	private DictSearchData data;

	public DictSearchData getData() {
		return data;
	}
	
	public void setData(DictSearchData data) {
		this.data = data;
	}
}
