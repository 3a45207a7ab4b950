/*
 * Wraps one ExaminationItemDetailRelativeEntity as the data payload and declares itself
 * Serializable.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 体检项目相关 子项
 */
public class ExaminationListDetailRelativeEntity extends BaseEntity implements
		Serializable {

	/**
	 * An explicit serial version keeps earlier serialized instances readable while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 702451117735941727L;
	private ExaminationItemDetailRelativeEntity data;

	public ExaminationItemDetailRelativeEntity getData() {
		return data;
	}

	public void setData(ExaminationItemDetailRelativeEntity data) {
		this.data = data;
	}

}
