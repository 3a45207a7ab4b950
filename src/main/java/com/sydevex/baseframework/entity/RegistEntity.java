/*
 * Extends BaseEntity with a RegistItem under data. It carries the followed hmo id, a user id, a
 * LoginEntity.LoginItem user record and two URLs. RegistItem is an inner class, so it can only be
 * created through an enclosing RegistEntity.
 */
package com.sydevex.baseframework.entity;

public class RegistEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;
	/**
	 * 注册请求返回的data实体成员
	 *
	 */

	private RegistItem data;

	public RegistItem getData() {
		return data;
	}

	public void setData(RegistItem data) {
		this.data = data;
	}

	public class RegistItem{
		//关注的健康企业id
		private String attentionHmoId;
		/**
		 * Starts as an empty string instead of null, but setUserid accepts null and getUserid will
		 * then return it.
		 */
		private String userid = "";
		/**
		 * Uses the login entity's item type, so registration and login share one user record
		 * shape.
		 */
		private LoginEntity.LoginItem user;
		private String healthUrl;
		private String activUrl;					//活动跳转url

		public String getAttentionHmoId() {
			return attentionHmoId;
		}

		public void setAttentionHmoId(String attentionHmoId) {
			this.attentionHmoId = attentionHmoId;
		}

		public LoginEntity.LoginItem getUser() {
			return user;
		}

		public void setUser(LoginEntity.LoginItem user) {
			this.user = user;
		}

		public String getHealthUrl() {
			return healthUrl;
		}

		public void setHealthUrl(String healthUrl) {
			this.healthUrl = healthUrl;
		}

		public String getUserid() {
			return userid;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getActivUrl() {
			return activUrl;
		}

		public void setActivUrl(String activUrl) {
			this.activUrl = activUrl;
		}
	}


}
