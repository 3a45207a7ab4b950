/*
 * Holds a service summary under data: counters, name, age, gender, several URLs, two MySign lists
 * and an AskJane list.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

public class MyServiceEntity extends BaseEntity {

	public MyServiceData data;


	/**
	 * MyServiceData and MySign are static and can be built directly, while AskJane is an inner
	 * class needing a MyServiceData instance, as in serviceData.new AskJane().
	 */
	public static class  MyServiceData {
		public int unservice;
		public int unphycount;
		public String name;
		public String age;
		public String jkzcUrl;
		public int gender;// 0-男  1-女
		public String tjyyUrl;
		public String zypgUrl;
		public String jsUrl;
		public List<MySign> myHealth;   //	我的健康签名列表
		public List<MySign> myHealthAll;

		public class AskJane {
			public String id;
			public String name;
			public String url;
			public String describe;
		}

		public List<AskJane> askJane;   //问健康列表

		public static class MySign implements Serializable {
			public String title;    //展示标题(收缩压、BMI、运动、咖啡、心电图、尿常规等)
			public String value;    //展示文案
			public int index;       //展示顺序
			public int level;       //等级：0代表未评级,1代表低,2代表稍低,3代表稍低,4代表普通,5代表稍高,6代表稍高,7代表高
			public String pureValue; //纯值
			public String unit; // 单位
			public String checkTime; // 物理检查时间
		}
	}
	  
}
