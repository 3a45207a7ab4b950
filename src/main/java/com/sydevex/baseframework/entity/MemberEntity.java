/*
 * Serializable record of one member with public fields and no methods; relatName and relateName
 * are two separate values.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

public class MemberEntity implements Serializable
{
	public String personid;
	public String head;
	public String relateid;
	public String relatName;
	public String relateName;
	public int sex;
	public String mobile;
	public String height;
	public String birth;
	public boolean isListen;
}
