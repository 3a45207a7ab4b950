/*
 * Wraps one AuthenticationItem as the data payload; getData returns null until setData runs.
 */
package com.sydevex.baseframework.entity;

/**
 * APP获取短信验证码实体
 */
public class AuthenticationEntity extends BaseEntity {

	private AuthenticationItem data;

	public AuthenticationItem getData() {
		return data;
	}
	public void setData(AuthenticationItem data) {
		this.data = data;
	} 

}
