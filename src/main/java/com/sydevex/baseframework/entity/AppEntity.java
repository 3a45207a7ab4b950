/*
 * Plain bean describing an app version and its update offer: version code and name, an update
 * mode, the download address and the update notes.
 */
package com.sydevex.baseframework.entity;

/**
 * app实体
 */
public class AppEntity {
	private String userTitle;
	private int vercode;
	private String vername;
	private int isup;//0-不更新 1-提示更新 2-必须更新
	private String appurl;//更新地址
	private String message;//更新内容

	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public int getVercode() {
		return vercode;
	}
	public void setVercode(int vercode) {
		this.vercode = vercode;
	}
	public String getVername() {
		return vername;
	}
	public void setVername(String vername) {
		this.vername = vername;
	}
	public int getIsup() {
		return isup;
	}
	/**
	 * No validation is done here, so any int is stored, including values outside the documented
	 * 0–2 range.
	 */
	public void setIsup(int isup) {
		this.isup = isup;
	}
	public String getAppurl() {
		return appurl;
	}
	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
