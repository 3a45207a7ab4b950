/*
 * Models a care-team introduction: a Data root with organization identity, promotional pictures, a
 * rating, specialties, reviews, doctors and purchasable services, each as its own inner type.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class DoctorGroupIntroduceEntity extends BaseEntity{

	public Data data;
	
	public class Data{
		public String hmoName;//机构名称
		public String hmoId;
		public ArrayList<ADPic> advs;//团队以及其服务简介的活动图片
		public String serviceName;//团队服务名称
		public String hmoLogo;
		public String praiseRate;//团队服务好评率
		public int serviceTimes;
		public ArrayList<String> speciality;//擅长疾病
		public ArrayList<Evaluate> evaluationList;
		public ArrayList<Doctor> healthMd;//专家医生
		public int state;//！=100，无医生团队服务
		public ArrayList<String> support;
		public ArrayList<Service> services;
		public String hmoDetailUrl;//机构介绍
	}
	
	public class ADPic{
		public String imgUrl;
		public String detailUrl;
	}
	
	public class Evaluate{
		/**
		 * Kept as a string in the format shown, and nothing here parses or validates it.
		 */
		public String createTime;//2015-12-15 12:12:12
		public int evaluateRank;
		public String content;
		public String picUrl;
		public String userName;
		public String label;
		public String personId;
	}
	
	public class Service{
		public String title;//标题
		public String serviceDesc;//图文
		public int durationLimit;
		public String icon;
		public String detailUrl;
		public int skuId;
		public int state;
		public int chargeWay;//计费方式 1 按天计费 2 按次计费 3 按周计费 4 按年计费 5 按月计费
		public int payType;//收费方式  1 需要收费 2 普通免费 3 试用后收费
		public ArrayList<Integer> types;
		public int point;
		/**
		 * price is a double while point is an int; the two are independent and are not reconciled
		 * here.
		 */
		public double price;
	}
	
	public class Doctor{
		public String jobName;
		public String specialty;
		public String doctorName;
		public String head;
		public String percent;//好评率
		/**
		 * topFlag is a String here but an int in the HealthMd doctor record, so compare it as
		 * text.
		 */
		public String topFlag;
		public String userDetailUrl;
	}
}
