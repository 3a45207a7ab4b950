/*
 * Holds one page of e-card transactions with its paging counters: page count, page number, page
 * size and total records.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ECardTransactionListEntity extends BaseEntity {
	public ECardTransactionListData data;

	public class ECardTransactionListData {
		public int pageCount;

		public int pageNo;

		public int pageSize;

		public int recordCount;

		public ArrayList<ECardTransactionItem> items;

		public class ECardTransactionItem {
			/**
			 * The id is a long, matching the id type of the transaction detail entity.
			 */
			public long id;

			public int type;

			public String typeDesc;

			public String amount;

			public String transTime;

			public String state;

			public String errorMsg;

			public String desc;// txInfo 交易描述
		}
	}
}
