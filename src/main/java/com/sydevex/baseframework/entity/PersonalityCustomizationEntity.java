/*
 * Describes a personalised plan under data. It holds a display flag, a doctor suggestion, danger
 * entries, one report, survey items, and four product lists: Gene, Hm, Insurance and Hardware.
 * Item, declared beside Data, groups MyItem entries that each carry a type, a URL and Content
 * rows. Every nested type is a non-static inner class.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class PersonalityCustomizationEntity extends BaseEntity {

	public Data data;

	public class Data {
		public int plan;//0表示不能展示,1表示可展示
		public String suggest; //医生建议(个性化计划)
		public ArrayList<Danger> danger;
		public Report rpt;
		public ArrayList<Suv> suv;

		/**
		 * Gene, Hm, Insurance and Hardware have the same six string fields but are distinct types,
		 * so an element of one list cannot be added to another.
		 */
		public class Gene {
			public String goods_id;
			public String pic;
			public String name;
			public String price;
			public String low_price;
			public String url;
		}

		public ArrayList<Gene> gene;

		public class Hm {
			public String goods_id;
			public String pic;
			public String name;
			public String price;
			public String low_price;
			public String url;
		}

		public ArrayList<Hm> hm;

		public class Insurance {
			public String goods_id;
			public String pic;
			public String name;
			public String price;
			public String low_price;
			public String url;
		}

		public ArrayList<Insurance> insurance;

		public class Hardware {
			public String goods_id;
			public String pic;
			public String name;
			public String price;
			public String low_price;
			public String url;
		}

		public ArrayList<Hardware> hardware;

		public class Suv {
			public String id;
			public String pic;
			public String name;
			public String url;
			/**
			 * fee_flag is a String, so checks must compare the text "0" or "1", not an int.
			 */
			public String fee_flag;//0-免费 1-收费
		}

		public class Danger {
			public String title;
			public String pic;
			public String url;
			public int state;
			public int type;//风险类型 1基本风险 2基因风险
		}

		/**
		 * This Report matches PersonalityCustomizationHealthReportEntity's Report field for field,
		 * plus group, but the two are separate types.
		 */
		public class Report {
			public int file_num;

			public String id;
			public int type;//类型 1内置 2预约 3物理 4体检指标
			public int format;
			public String group;
			public String name;
			public String exec_date;
			public int trans_flag;
			public int read_flag;
			public String url;
			public String org_name;
			public int child_flag;
			public int child_type;
		}
	}

	public class Item {
		public ArrayList<MyItem> item;

		public class Content {
			public String title;
			public int state;
			public String url;
		}

		/**
		 * MyItem also has a field named item, which holds Content rows rather than MyItem entries.
		 */
		public class MyItem {
			public int type; //专项服务列表 1内置 2预约 3物理 4体检指标
			public String url;
			public ArrayList<Content> item;
		}
	}
}
