/*
 * Wraps one CustomPlanData as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

/**
 * 个人定制方案
 */
public class CustomePlanEntity extends BaseEntity {

	private CustomPlanData data;

	public CustomPlanData getData() {
		return data;
	}

	public void setData(CustomPlanData data) {
		this.data = data;
	}

}
