/*
 * Wraps one DiseaseData search result as the data payload.
 */
package com.sydevex.baseframework.entity;

/**
 * 疾病字典搜索
 */
public class DiseaseEntity extends BaseEntity {

	private DiseaseData data;

	public DiseaseData getData() {
		return data;
	}
	public void setData(DiseaseData data) {
		this.data = data;
	}
}
