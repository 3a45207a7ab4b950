/*
 * Holds an ArrayList of HealthDataNotesData in data, which the accessors store and return as the
 * same reference.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthDataNotesEntity extends BaseEntity {

	private ArrayList<HealthDataNotesData> data;

	public ArrayList<HealthDataNotesData> getData() {
		return data;
	}

	public void setData(ArrayList<HealthDataNotesData> data) {
		this.data = data;
	}
	
}
