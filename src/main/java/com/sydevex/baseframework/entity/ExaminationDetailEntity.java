/*
 * Wraps one ExaminationDetailItem as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

/**
 * 体检项目
 */
public class ExaminationDetailEntity extends BaseEntity {
	private ExaminationDetailItem data;

	public ExaminationDetailItem getData() {
		return data;
	}

	public void setData(ExaminationDetailItem data) {
		this.data = data;
	}
	
}
