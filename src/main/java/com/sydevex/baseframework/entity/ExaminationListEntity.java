/*
 * Wraps an ArrayList of ExaminationListItem in a private data field. The getter returns that list
 * and the setter replaces it whole.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ExaminationListEntity extends BaseEntity {

	private ArrayList<ExaminationListItem> data;

	public ArrayList<ExaminationListItem> getData() {
		return data;
	}

	public void setData(ArrayList<ExaminationListItem> data) {
		this.data = data;
	}
	
}
