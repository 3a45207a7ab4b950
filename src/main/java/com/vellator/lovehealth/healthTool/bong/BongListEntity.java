/*
 * Holds the data payload of a BaseEntity response as a list of BongEntity, reached through getData
 * and setData.
 */
package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;

import java.util.ArrayList;

public class BongListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<BongEntity> data;

	public ArrayList<BongEntity> getData() {
		return data;
	}

	public void setData(ArrayList<BongEntity> data) {
		this.data = data;
	}

}
