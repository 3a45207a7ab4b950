/*
 * Holds a nested Data object that exposes a single public relateid string.
 */
package com.sydevex.baseframework.entity;

public class AddRelationshipEntity extends BaseEntity {

	public Data data;
	
	public class Data {
		public String relateid;
	}
}
