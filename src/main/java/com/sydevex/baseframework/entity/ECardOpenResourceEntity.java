/*
 * Lists e-card resource entries, each with a type, name, link, extra text, open mode and key.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ECardOpenResourceEntity extends BaseEntity {

	public ArrayList<ECardOpenResourceData> data;
	
	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing entity.
	 */
	public class ECardOpenResourceData implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public int type;
		
		public String name;
		
		public String link;
		
		public String extra;
		
		public int openType;
		
		public String key;
	}
}
