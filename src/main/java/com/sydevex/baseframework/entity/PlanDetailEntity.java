/*
 * Extends BaseEntity with a single PlanDataEntity under data, which stays null until set.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

public class PlanDetailEntity extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private PlanDataEntity data;
	
	
	public PlanDataEntity getData() {
		return data;
	}
	public void setData(PlanDataEntity data) {
		this.data = data;
	}
	 
}
