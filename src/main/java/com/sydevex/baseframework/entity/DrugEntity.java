/*
 * Wraps one DrugData as the data payload and marks the class Serializable.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 健康替代关键字搜索
 */
public class DrugEntity extends BaseEntity implements Serializable{

	private DrugData data;

	public DrugData getData() {
		return data;
	}
	public void setData(DrugData data) {
		this.data = data;
	}
}
