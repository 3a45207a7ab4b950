/*
 * Four public strings that describe one day, with no parsing or validation.
 */
package com.sydevex.baseframework.entity;

/**
 * 首页按日期获取数据实体
 *
 */
public class DateEntity {
	public String date;
	public String day;
	public String week;
	public String yearMouth;
}
