/*
 * Holds one e-card transaction's details: id, card number, type, amount, time, state, error text,
 * description and a list of promoted items.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ECardTransactionInfoEntity extends BaseEntity {
	
	public ECardTransactionInfo data;
	
	public class ECardTransactionInfo{
		
		public long id;
		
		public String cardNo;
		
		public int type;
		
		public String typeDesc;
		
		/**
		 * The amount is a string, so sums or comparisons need parsing first.
		 */
		public String amount;
		
		public String transTime;
		
		public String state;
		
		public String errorMsg;
		
		public String desc;
		
		public ArrayList<PromotionItem> items;//商品列表

		public class PromotionItem{
			public String itemIcon;
			
			public String itemName;
			
			public String itemId;
			
			public String itemPrice;
			
		}
	}
}
