/*
 * Plain holder for one relation's home data: a link id, record, report and archive URLs, a risk
 * prompt, personal profile strings, a family list and a list of RelationRecordItem entries. Each
 * field is private and reached through a getter and setter that store and return values unchanged,
 * including list references.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class RelationHomeData {
	private String relateid;// 关联id
	private String recordUrl;// 就诊记录url
	private String rptUrl; // 报告
	private String archiveUrl; //健康跳转url
	/**
	 * May be null until set, so check it before reading the prompt.
	 */
	private RiskPrompt riskPrompt; // 风险提示

	public String getRelateid() {
		return relateid;
	}
	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}

	/**
	 * Kept as a string, so comparisons must use "0" and "1" rather than ints.
	 */
	private String optType;// 0:自己1工作人员
	private String familyRelat;// 亲属关系
	private String personid;// 健康易的账号 mobile
	private String relateName;// 姓名
	private String sex;// 男女
	private String mobile;// 真实手机号
	private String head;// 头像
	/**
	 * Height and birth are free-form strings; nothing here checks units or date format.
	 */
	private String height;// 身高
	private String birth;// 生日
	private ArrayList<FamilyItem> familys; // 家人列表
	private ArrayList<RelationRecordItem> newdyna;// 动态

	public String getRecordUrl() {
		return recordUrl;
	}
	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}
	public String getRptUrl() {
		return rptUrl;
	}
	public void setRptUrl(String rptUrl) {
		this.rptUrl = rptUrl;
	}
	
	public String getArchiveUrl() {
		return archiveUrl;
	}
	public void setArchiveUrl(String archiveUrl) {
		this.archiveUrl = archiveUrl;
	}
	public RiskPrompt getRiskPrompt() {
		return riskPrompt;
	}
	public void setRiskPrompt(RiskPrompt riskPrompt) {
		this.riskPrompt = riskPrompt;
	}
	public String getOptType() {
		return optType;
	}
	public void setOptType(String optType) {
		this.optType = optType;
	}
	public String getFamilyRelat() {
		return familyRelat;
	}
	public void setFamilyRelat(String familyRelat) {
		this.familyRelat = familyRelat;
	}
	public String getPersonid() {
		return personid;
	}
	public void setPersonid(String personid) {
		this.personid = personid;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * The accessors are named relatName while the field is relateName, so bean tools that go by
	 * accessor names see relatName and field-based tools see relateName.
	 */
	public String getRelatName() {
		return relateName;
	}
	public void setRelatName(String relateName) {
		this.relateName = relateName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getBirth() {
		return birth;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	/**
	 * Returns the stored list itself, so a caller's edits change this object's family list.
	 */
	public ArrayList<FamilyItem> getFamilys() {
		return familys;
	}
	public void setFamilys(ArrayList<FamilyItem> familys) {
		this.familys = familys;
	}
	public ArrayList<RelationRecordItem> getNewdyna() {
		return newdyna;
	}
	public void setNewdyna(ArrayList<RelationRecordItem> newdyna) {
		this.newdyna = newdyna;
	}
}
