/*
 * Wraps a BusinessRevokeItem, which holds two ints (a count and an operation result), as the data
 * payload.
 */
package com.sydevex.baseframework.entity;

/**
 * 业务撤销实体
 */
public class BusinessRevokeEntity extends BaseEntity {

	private BusinessRevokeItem data;

	public BusinessRevokeItem getData() {
		return data;
	}
	public void setData(BusinessRevokeItem data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so building one directly requires an enclosing BusinessRevokeEntity
	 * instance.
	 */
	public class BusinessRevokeItem{
		private int count;
		private int opresult;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getOpresult() {
			return opresult;
		}

		public void setOpresult(int opresult) {
			this.opresult = opresult;
		}
	}
}
