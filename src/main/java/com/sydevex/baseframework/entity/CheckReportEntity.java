/*
 * Models a report listing: a Data root holds a count, the available report types, related family
 * members and the reports themselves, each with metadata, flags and upload state.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class CheckReportEntity extends BaseEntity {

    public Data data;
	
	public class Data {
        public int medNumber;
		
        public ArrayList<Type> types;
		
		public ArrayList<RelationshipUser> relates;
		
        public ArrayList<Report> rpts;
		
		public class RelationshipUser{//亲友
			public String id;
			public String url;
			public String relate;
			public String familyid;
		}
		
		public class Type {
            public int type;

            public String name;
        }
		
		public class Report {
			public String labDetailUrl;
            public int type;

            public String id;

            public String message;

            public String name;

            public String org_name;
            
            /**
             * Dates and years are kept as raw strings, and no parsing or format check happens
             * here.
             */
            public String exec_date;

            public String url;

            public String rptUrl;
            
            public int read_flag;
            
            public int hmoFlag;
            
            public int child_flag;
            
            public int child_type;
            
            public int trans_flag;
            
            public String group;
            
            public String year;
            
            public int format;
            
            public int state; // -1:未上传，0：上传中，100：上传完成，-2：上传失败

			public int file_num;

			/**
			 * progress and uploading are set apart from state, so code that changes one must keep
			 * the others consistent, because nothing here ties them together.
			 */
			public int progress;
			public boolean uploading;//正在上传
        }
    }
}
