/*
 * Carries a list of CityItem groups as the data payload for city selection.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 修改城市
 */
public class ChangeCityEntity extends BaseEntity {
	private List<CityItem> data;

	public List<CityItem> getData() {
		return data;
	}
	public void setData(List<CityItem> data) {
		this.data = data;
	}
}
