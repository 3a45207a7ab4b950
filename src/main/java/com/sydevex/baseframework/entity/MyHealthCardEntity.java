/*
 * Holds an activated-card count and one activation card under data; unlike MoreHealthCardEntity's
 * card, serviceCount is an int and stock is absent.
 */
package com.sydevex.baseframework.entity;

public class MyHealthCardEntity extends BaseEntity {

	public MyHealthCard data;

	public class MyHealthCard {
		public int actCardCount;
		public HealthCard activationCard;

		public class HealthCard {
			public String cardId;
			public String orgLogo;
			public int serviceCount;
			public String price;
			public String orgName;
			public String banner;
			public String cardTime;
			public int state;// 0-未激活,1-已激活
			public String cardName;
		}
	}
}
