/*
 * Response entity whose data field holds two lists, family members and new dynamic entries, on top
 * of the common fields of BaseEntity. The nested types are inner, not static, classes, so each
 * instance keeps a reference to its enclosing FamiliesListEntity. That outer class is Serializable
 * too, so the entity can be serialized as a whole.
 */
package com.vellator.lovehealth.main.entity;

import com.sydevex.baseframework.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FamiliesListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public class Family implements Serializable {
		public String personid;
		public String realtName;
		public int isAtten;
		public String headimg;
		public String archiveUrl;
	}

	public class NewDyna implements Serializable {
		public int vipFlag;
		public String headimg;
		public String content;
		public String remindMsg;
		public String time;
		public String realtName;
		public String archiveUrl;
	}

	public class FamiliesEntity implements Serializable {
		public ArrayList<Family> family;
		public ArrayList<NewDyna> newdyna;
	}

	public FamiliesEntity data;

}
