/*
 * Models a nested consultation summary: a Data root holds counters, the latest organization with
 * its groups, and the user's own service entries in mines.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class AskDoctorEntity extends BaseEntity{

	public Data data;
	
	/**
	 * The inner classes are non-static, so each level needs an instance of its enclosing class
	 * before it can be created directly.
	 */
	public class Data {
		public int customerServiceId;
		
		public int customerUnConsult;
		
		public Latestorg latestorg;
		
		public ArrayList<Mines> mines;
		
		public class Latestorg {
			public ArrayList<Groups> groups;
			
			public String hmoId;
			
			public String hmoName;
			
			public class Groups {
				public String id;
				
				public int isMy;
				
				public String name;
				
				public String pic;
				
				public int type;
				
				public String url;
			}
		}
		
		public class Mines{
			public String expireDate;
			
			public String hmoId;
			
			public String hmoName;
			
			public String id;
			
			public String items;
			
			public String name;
			
			public int openType;
			
			public String pic;
			
			public int state;
			
			public int type;
			
			public int unConsult;
			
			public int unService;
		}
	}
}
