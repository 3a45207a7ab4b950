/*
 * Extends BaseEntity with one RelationHomeData under data, which is null until set.
 */
package com.sydevex.baseframework.entity;

public class RelationHomeEntity extends BaseEntity {

	private RelationHomeData data;

	public RelationHomeData getData() {
		return data;
	}

	public void setData(RelationHomeData data) {
		this.data = data;
	}

}
