/*
 * Extends BaseEntity with a list of PlanTypeItem values under data; the list is stored and
 * returned by reference.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class PlanTypeEntity extends BaseEntity{
	private List<PlanTypeItem> data;

	public List<PlanTypeItem> getData() {
		return data;
	}

	public void setData(List<PlanTypeItem> data) {
		this.data = data;
	}
}
