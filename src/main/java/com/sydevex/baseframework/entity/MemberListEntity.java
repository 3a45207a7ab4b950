/*
 * Wrapper whose public data field holds the MemberEntity list, whose elements are themselves
 * Serializable.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberListEntity extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public ArrayList<MemberEntity> data;
}
