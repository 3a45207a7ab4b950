/*
 * Holds one AuthenticationItem in data, which the getter reads and the setter replaces.
 */
package com.sydevex.baseframework.entity;

public class GetVerCodeEntity extends BaseEntity{
	private AuthenticationItem data;

	public AuthenticationItem getData() {
		return data;
	}

	public void setData(AuthenticationItem data) {
		this.data = data;
	}
	
}
