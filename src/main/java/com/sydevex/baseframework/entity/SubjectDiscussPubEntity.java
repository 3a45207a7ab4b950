/*
 * Response wrapper whose data holds four string fields, clientid, serverid, img_url and img_id,
 * set and read through plain accessors.
 */
package com.sydevex.baseframework.entity;

public class SubjectDiscussPubEntity extends BaseEntity {

	private SubjectDiscussPubItem data;

	public SubjectDiscussPubItem getData() {
		return data;
	}

	public void setData(SubjectDiscussPubItem data) {
		this.data = data;
	}

	public class SubjectDiscussPubItem {
		private String clientid;

		public String getClientid() {
			return clientid;
		}

		public void setClientid(String clientid) {
			this.clientid = clientid;
		}

		public String getServerid() {
			return serverid;
		}

		public void setServerid(String serverid) {
			this.serverid = serverid;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getImg_id() {
			return img_id;
		}

		public void setImg_id(String img_id) {
			this.img_id = img_id;
		}

		/**
		 * Declared below their accessors; field order has no effect on behaviour, and all four
		 * stay null until set.
		 */
		private String serverid;
		private String img_url;
		private String img_id;

	}
}
