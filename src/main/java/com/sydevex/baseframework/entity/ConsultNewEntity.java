/*
 * Models a consultation message feed: MainData carries a last-time value, the message list and an
 * assessment; each message may carry structured JSON items, an image and a link.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultNewEntity extends BaseEntity implements Serializable {

	public MainData data;

	/**
	 * Non-static inner classes hold a reference to the enclosing ConsultNewEntity, so serializing
	 * one writes that outer object too.
	 */
	public class MainData implements Serializable {
		
		/**
		 * lasttime is an int, unlike the string createtime on each message.
		 */
		public int lasttime;
		
		public ArrayList<Data> data;
		
		public Assess assess;
	}

	public class Data implements Serializable {

		public int id;

		public String serviceid;

		public String createtime;

		public String content;
		
		public String head;
		
		public String sponname;

		public int contentType;// 消息类型 0系统消息 1医生消息 2用户消息 3预约消息 4建议消息 5咨询/问诊/建议链接
								// 6服务消费码
		
		public int serviceType;// 图文咨询 1150000050 电话问诊：1071000005  复诊预约:1150000070  建议:1150000100
		
		public ArrayList<ContentJson> contentJson;//json消息
		
		public String imgurl;//消息图片
		
		public String serviceidurl;//中医“了解更多”链接
		
		public int member;
	}
	
	public class ContentJson implements Serializable {// json消息
		
		public String source;//来源
		
		public String title;//标题
		
		public String linkUrl;//链接
		
		public String imgUrl;//图片链接
		
		public int price;//价格
	}
	
	public class Assess implements Serializable{
		public String assessTime;
		
		public String content;
		
		public int star;
	}
	
}
