/*
 * Holds a list of health reports under data; each inner Report has the same fields as
 * PersonalityCustomizationEntity's Report except group.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class PersonalityCustomizationHealthReportEntity extends BaseEntity {

	public Data data;

	public class Data {
		public ArrayList<Report> rpts;

		public class Report {
			public int file_num;

			public String id;
			public int type;//类型 1内置 2预约 3物理 4体检指标
			public int format;
			public String name;
			public String exec_date;
			public String org_name;
			public int trans_flag;
			public int child_flag;
			public int child_type;
			public int read_flag;
			public String url;
		}
	}
}
