/*
 * Holds a plan list of PlanDataEntity items and an isplaned int flag, both read and written
 * through plain accessors.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class CustomPlanData {
	private int isplaned;
	private ArrayList<PlanDataEntity> list;

	public int getIsplaned() {
		return isplaned;
	}

	public void setIsplaned(int isplaned) {
		this.isplaned = isplaned;
	}

	public ArrayList<PlanDataEntity> getList() {
		return list;
	}

	public void setList(ArrayList<PlanDataEntity> list) {
		this.list = list;
	}

}
