/*
 * Holds one FamilyItem in data, behind a getter and setter that read it and replace it.
 */
package com.sydevex.baseframework.entity;

public class FamilyEntity extends BaseEntity{

	private FamilyItem data;
		
	public FamilyItem getData() {
		return data;
	}
	
	public void setData(FamilyItem data) {
		this.data = data;
	}


	
}
