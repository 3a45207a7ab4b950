/*
 * Groups CityData entries under one pinyin initial; both the initial and the list are plain
 * settable fields with no checks.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class CityItem {
	private String pinYinFirst;
	private List<CityData> items;
	public String getPinYinFirst() {
		return pinYinFirst;
	}
	public void setPinYinFirst(String pinYinFirst) {
		this.pinYinFirst = pinYinFirst;
	}
	public List<CityData> getItems() {
		return items;
	}
	public void setItems(List<CityData> items) {
		this.items = items;
	}
}
