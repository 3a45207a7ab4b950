/*
 * Describes one conversation session under data: state and open-mode codes, unread counts, a time
 * window, evaluation text, a list of offered services and a list of consult messages. Each message
 * may link to one relation object and to a list of relation entries. All nested types are
 * non-static inner classes, so each needs its enclosing instance, for example data.new Consult(),
 * then consult.new RelationObject().
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalConversationEntity extends BaseEntity {

	public Data data;

	public class Data {
		public int state;// 1.未开通 2医生服务中 3.我的团队 4.患者呼叫服务

		public int unConsult;

		public int unService;// 1：健康小管家 2：个性化计划 3：点对点服务(单聊)

		public int consultId;
		/**
		 * minTime and maxTime are raw longs; nothing here checks that minTime is at most maxTime.
		 */
		public long minTime;
		public long maxTime;
		public int openMode;// 1表示是用来点对点聊天室,2表示团队聊天室,3表示参加医生团队
		public String groupName;
		public int recordId;
		public String starsDesc;
		public String evaluationDesc;
		public String evaluationLabel;
		public int usable;//1表示小管家可用,0表示不可用
		public int evaluateRank;
		public int groupType;

		public int createrType;//1:患者主动创建 2:机构统一创建 3:体检机构创建 4:就医机构创建
		public int serviceId;
		public int itemId;

		public ArrayList<Services> services;

		/**
		 * Services is Serializable, but as an inner class it still refers to its enclosing Data.
		 */
		public class Services implements Serializable {
			public String title;
			public String desc;
			public String icon;
			public String applyUrl;
			public String detailUrl;
			public String type;    // 1 健康小管家 2 个性化计划 3 急诊服务
			public int isMy;       //isMy字段 1我申请的服务 2.服务公告
			public String personServiceId;
		}

		public ArrayList<Consult> consult;

		public class Consult {
			public int consultId;
			public int createUserType;
			public int replyId;
			public String content;
			public String title;
			public int classType;
			public String imgUrl;
			public String voiceUrl;
			public int serviceState;//0:正常 1:服务完成(不可回复)
			public int evaluationState;//0:未评价 1:已评价
			public String createUser;
			public String createUserPic;
			public String createTime;
			/**
			 * The text createTime and the numeric createTimeLong are both carried, and nothing
			 * here keeps them in step.
			 */
			public long createTimeLong;
			public int score;
			public int withdrawFlag;
			public int withdrawEditFlag;
			public int icon;//0:普通消息 1:系统消息(有特殊样式)
			public String clientKey;
			public String clickLink;
			/**
			 * It is false on each new Consult, and only callers change it.
			 */
			public boolean isSendFail=false;//消息发送是否失败

			public RelationObject relationObject;

			public class RelationObject {
				public String relationId;
				public String clickUrl;
				public String title;
				public String desc;
				public String picUrl;
				public String price;
				public String webUrl;
			}

			/**
			 * relationObject holds a single linked item and relationArray several; either may be
			 * null.
			 */
			public ArrayList<RelationArray> relationArray;

			public class RelationArray {
				public String relationId;
				public String clickUrl;
				public String name;
				public String number;
				public String spec;
			}

		}
	}
}
