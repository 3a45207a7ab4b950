/*
 * Wraps one AppEntity, describing the available version and its update mode, as the data payload.
 */
package com.sydevex.baseframework.entity;

/**
 * 检测更新实体
 *
 */
public class CheckUpdataEntity extends BaseEntity {

	private AppEntity data;
	
	public AppEntity getData() {
		return data;
	}
	public void setData(AppEntity data) {
		this.data = data;
	} 
}
