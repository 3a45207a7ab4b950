/*
 * Nests paging counts and a list of health card goods under data; the card type is an inner class
 * of the non-static Data class.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MoreHealthCardEntity extends BaseEntity {

	public Data data;

	public class Data {
		public int pageCount;
		public int recordCount;
		public ArrayList<HealthCardEntity> healthcardGoods;

		public class HealthCardEntity {

			public String cardId;
			public String orgLogo;
			/**
			 * Here serviceCount and price are kept as text, so numeric use needs parsing by the
			 * caller.
			 */
			public String serviceCount;
			public String price;
			public String orgName;
			public String banner;
			public String cardTime;
			public int state;// 0-未激活,1-已激活
			public String cardName;

			public int stock;// 剩余库存 0.没有库存 1.有库存

			public String buyUrl;
			
			public String healthcardOrderUrl;
		}
	}
}
