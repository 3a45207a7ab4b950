/*
 * Holds a list of DownItem entries without extending BaseEntity.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class DownLoadEntity {

	private ArrayList<DownItem> data;

	public ArrayList<DownItem> getData() {
		return data;
	}

	public void setData(ArrayList<DownItem> data) {
		this.data = data;
	}

}
