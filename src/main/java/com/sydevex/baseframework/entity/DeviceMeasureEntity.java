/*
 * Wraps one BindDeviceEntity as the data payload, with a fixed serialVersionUID of 1.
 */
package com.sydevex.baseframework.entity;

/**
 * 查询睡眠时间数据实体
 */
public class DeviceMeasureEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private BindDeviceEntity data;
	public BindDeviceEntity getData() {
		return data;
	}
	public void setData(BindDeviceEntity data) {
		this.data = data;
	}

	
}
