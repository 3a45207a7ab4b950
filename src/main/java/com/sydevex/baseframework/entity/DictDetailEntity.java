/*
 * Carries a list of DictDetailItem entries as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class DictDetailEntity extends BaseEntity{
	private ArrayList<DictDetailItem> data;

	public ArrayList<DictDetailItem> getData() {
		return data;
	}
	public void setData(ArrayList<DictDetailItem> data) {
		this.data = data;
	}
}
