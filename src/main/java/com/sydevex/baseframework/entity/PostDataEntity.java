/*
 * Extends BaseEntity with a list of PostDataItem values under data, stored and returned by
 * reference without copying.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 通用提交实体
 */
public class PostDataEntity extends BaseEntity {

	private List<PostDataItem> data;

	public List<PostDataItem> getData() {
		return data;
	}

	public void setData(List<PostDataItem> data) {
		this.data = data;
	}
}
