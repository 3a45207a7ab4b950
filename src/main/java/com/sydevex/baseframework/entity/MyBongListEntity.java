/*
 * Wraps a BongEntity list in data; the getter and setter hand the same reference in and out.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MyBongListEntity extends BaseEntity {

	private ArrayList<BongEntity> data;

	public ArrayList<BongEntity> getData() {
		return data;
	}

	public void setData(ArrayList<BongEntity> data) {
		this.data = data;
	}
}
