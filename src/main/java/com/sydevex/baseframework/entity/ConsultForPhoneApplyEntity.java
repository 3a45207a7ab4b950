/*
 * Holds a phone consultation request: a Detail with time, description, disease and picture list,
 * plus selectable work dates that each list time slots.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ConsultForPhoneApplyEntity extends BaseEntity{

	public Data data;
	
	public class Data {
		public Detail detail;
		
		public ArrayList<OptionalDate> optionalDate;
		
		public class Detail {
			public String datetime;
			
			public String desc;
			
			public String disease;
			
			public ArrayList<String> pics;
		}
		
		public class OptionalDate {
			public String workDate;
			
			public ArrayList<String> workTime;
		}
	}
}
