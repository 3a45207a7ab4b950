/*
 * Holds one dynamic record entry: time, name, content, head image, reminder text, a data type
 * code, an archive URL and two flags. Each is reached through a plain getter and setter.
 */
package com.sydevex.baseframework.entity;

public class RelationRecordItem {
	private String time;// 时间
	/**
	 * Stored as a string, so compare it with "0" or "1"; it is separate from the boolean flag
	 * below.
	 */
	private String vipFlag;//是否vip 0否 1是
	private String realtName;// 姓名
	private String content;// 要点
	private String headimg;// 头像
	private String remindMsg;// 提醒
	/**
	 * Defaults to 0 when never set.
	 */
	private int dataType; //数据类型
	private String archiveUrl; //健康档案url
	/**
	 * Defaults to false; because the getter uses the isX form, bean-style tools expose the
	 * property as flag.
	 */
	private boolean flag;
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getArchiveUrl() {
		return archiveUrl;
	}
	public void setArchiveUrl(String archiveUrl) {
		this.archiveUrl = archiveUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRemindMsg() {
		return remindMsg;
	}
	public void setRemindMsg(String remindMsg) {
		this.remindMsg = remindMsg;
	}
	public String getRealtName() {
		return realtName;
	}
	public void setRealtName(String realtName) {
		this.realtName = realtName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getVipFlag() {
		return vipFlag;
	}
	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}
}
