/*
 * Wraps one ExaminationListDetailItem as the data payload of a BaseEntity subclass.
 */
package com.sydevex.baseframework.entity;

/**
 * 体检项目子项 实体
 */
public class ExaminationListDetailEntity extends BaseEntity {
	private ExaminationListDetailItem data;

	public ExaminationListDetailItem getData() {
		return data;
	}

	public void setData(ExaminationListDetailItem data) {
		this.data = data;
	}

}
