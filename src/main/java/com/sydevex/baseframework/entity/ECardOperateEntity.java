/*
 * Holds an e-card operation outcome: a status code and an amount string.
 */
package com.sydevex.baseframework.entity;

public class ECardOperateEntity extends BaseEntity {
	public ECardOperateData data;

	public class ECardOperateData {
		// 0-成功，1-失败,2-审核中，3-已驳回
		public int status;
		public String amount;
	}
}
