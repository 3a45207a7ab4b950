/*
 * Carries a list of AppRecommendEntry entries as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class AppRecommendEntity extends BaseEntity {
	private ArrayList<AppRecommendItem> data;

	public ArrayList<AppRecommendItem> getData() {
		return data;
	}
	public void setData(ArrayList<AppRecommendItem> data) {
		this.data = data;
	}
}
