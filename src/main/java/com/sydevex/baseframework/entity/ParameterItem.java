/*
 * Holds a set of URL and setting strings. Each is private with a getter and setter, except
 * myShopAddress, which is public and has no accessors. There is no logic: setters store what they
 * are given, nulls included, and getters return it. Note that cyBurl and healtUrl here are
 * separate from MainItem's cyBpUrl and healtUrl.
 */
package com.sydevex.baseframework.entity;

public class ParameterItem {
	private String phyHelp;
	private String myEval;
	private String cyBurl;
	private String myVouchersUrl;
	private String myOrdersUrl;
	private String suvListUrl;
	private String healtUrl;
	private String shopUrl;
	private String repManageUrl;
	/**
	 * With no getter or setter, this field is invisible to code that works only through bean
	 * accessors; read and write it directly.
	 */
	public String myShopAddress;
	private String questionUrl;
	private String keyControl;
	private String xiaomiShopUrl;
	private String xiaomiUrl;
	/**
	 * Because the name starts with two capitals, bean introspection keeps the property name
	 * SANNUOUrl as is, rather than lowering the first letter.
	 */
	private String SANNUOUrl;
	
	public String getSANNUOUrl() {
		return SANNUOUrl;
	}

	/**
	 * The parameter sANNUOUrl differs in case from the field, so the assignment needs no this.
	 */
	public void setSANNUOUrl(String sANNUOUrl) {
		SANNUOUrl = sANNUOUrl;
	}

	public String getXiaomiUrl() {
		return xiaomiUrl;
	}

	public void setXiaomiUrl(String xiaomiUrl) {
		this.xiaomiUrl = xiaomiUrl;
	}

	public String getXiaomiShopUrl() {
		return xiaomiShopUrl;
	}

	public void setXiaomiShopUrl(String xiaomiShopUrl) {
		this.xiaomiShopUrl = xiaomiShopUrl;
	}

	/**
	 * For keyControl the setter comes before the getter; declaration order has no effect on
	 * behaviour.
	 */
	public void setKeyControl(String keyControl) {
		this.keyControl = keyControl;
	}

	public String getKeyControl() {
		return keyControl;
	}

	public String getQuestionUrl() {
		return questionUrl;
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	public String getRepManageUrl() {
		return repManageUrl;
	}

	public void setRepManageUrl(String repManageUrl) {
		this.repManageUrl = repManageUrl;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getHealtUrl() {
		return healtUrl;
	}

	public void setHealtUrl(String healtUrl) {
		this.healtUrl = healtUrl;
	}

	public String getCyBurl() {
		return cyBurl;
	}

	public void setCyBurl(String cyBurl) {
		this.cyBurl = cyBurl;
	}

	public String getSuvListUrl() {
		return suvListUrl;
	}

	public void setSuvListUrl(String suvListUrl) {
		this.suvListUrl = suvListUrl;
	}

	public String getMyOrdersUrl() {
		return myOrdersUrl;
	}

	public void setMyOrdersUrl(String myOrdersUrl) {
		this.myOrdersUrl = myOrdersUrl;
	}

	public String getMyVouchersUrl() {
		return myVouchersUrl;
	}

	public void setMyVouchersUrl(String myVouchersUrl) {
		this.myVouchersUrl = myVouchersUrl;
	}

	public String getMyEval() {
		return myEval;
	}

	public void setMyEval(String myEval) {
		this.myEval = myEval;
	}

	public String getPhyHelp() {
		return phyHelp;
	}

	public void setPhyHelp(String phyHelp) {
		this.phyHelp = phyHelp;
	}

}
