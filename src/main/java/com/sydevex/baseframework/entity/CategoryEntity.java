/*
 * Serializable bean for one recipe category: its name, a count and a web page address.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 健康食谱类别
 */
public class CategoryEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String typename;//菜谱类别
	/**
	 * Stored as a double, so a count of 3 comes back as 3.0; convert it before using it as an
	 * index or a size.
	 */
	private double copiecnt;//菜谱数量
	private String weburl;//菜谱网页
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public double getCopiecnt() {
		return copiecnt;
	}
	public void setCopiecnt(double copiecnt) {
		this.copiecnt = copiecnt;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	
}
