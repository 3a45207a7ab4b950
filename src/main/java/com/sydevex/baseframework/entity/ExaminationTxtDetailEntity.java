/*
 * Holds one ExaminationTxtDetailItem in data. The setter replaces it, and the getter returns that
 * same reference.
 */
package com.sydevex.baseframework.entity;

public class ExaminationTxtDetailEntity extends BaseEntity {

	private ExaminationTxtDetailItem data;

	public ExaminationTxtDetailItem getData() {
		return data;
	}

	public void setData(ExaminationTxtDetailItem data) {
		this.data = data;
	}


}
