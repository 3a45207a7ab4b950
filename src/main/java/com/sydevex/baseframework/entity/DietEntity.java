/*
 * Serializable bean for a diet summary: heat and total intake as strings, plus a list of recipe
 * categories.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 健康食谱实体
 */
public class DietEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as strings, so any arithmetic needs parsing first and may meet non-numeric text.
	 */
	private String heatcnt;//热量
	private String charge;//总摄入量
	private ArrayList<CategoryEntity> copies;//健康食谱类别
	public String getHeatcnt() {
		return heatcnt;
	}
	public void setHeatcnt(String heatcnt) {
		this.heatcnt = heatcnt;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public ArrayList<CategoryEntity> getCopies() {
		return copies;
	}
	public void setCopies(ArrayList<CategoryEntity> copies) {
		this.copies = copies;
	}
	
}
