/*
 * Mutable holder of a single String hmoId, which is null until it is set.
 */
package com.sydevex.baseframework.entity;

public class HmoItem {
	
	private String hmoId;


	public String getHmoId() {
		return hmoId;
	}

	public void setHmoId(String hmoId) {
		this.hmoId = hmoId;
	}
	
}
