/*
 * Holds an ArrayList of HealthReportData in data, behind a getter and setter that replace it
 * whole.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthReportEntity extends BaseEntity {

	private ArrayList<HealthReportData> data;

	public ArrayList<HealthReportData> getData() {
		return data;
	}

	public void setData(ArrayList<HealthReportData> data) {
		this.data = data;
	}
	
}
