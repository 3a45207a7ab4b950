/*
 * Response holding DoctorGroup records and unread counters under data; Data and DoctorGroup are
 * both inner classes that need a MyDoctorEntity instance.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MyDoctorEntity extends BaseEntity {

	public Data data;

	public class Data {
		public ArrayList<DoctorGroup> mines;
		public int unconsucount;
		public int customerServiceId;	//客服itemId(客服聊天界面,传递此参数)
		public int customerUnConsult;  //0がないメッセージ 1があります
	}

	/**
	 * DoctorGroup is declared beside Data rather than inside it, yet Data.mines holds elements of
	 * this type.
	 */
	public class DoctorGroup {
		public int id;
		public String hmoId;
		public int itemId;
		public int serviceId;
		public String itemName;
		public int state;
		public int orderState;
		public String pic;
		public int readState;//0:未读 1:已读
		public String hmoName;
		public String name;
		public int deletable;

		public int unreadCount;
		public String applyAddress;
		public String expireDate;

	}
}
