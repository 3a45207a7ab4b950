/*
 * Computes whole years of age by writing dates as yyyyMMdd integers and integer-dividing their
 * difference by 10000. Because the month and day sit in the low four digits, a birthday not yet
 * reached this year keeps the difference below the next multiple of 10000. getBirthday runs the
 * same arithmetic backwards. All methods share the static DF pattern and read the system clock on
 * each call.
 */
package com.dravodor.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthdayUtil {

	private static final DateFormat DF = new SimpleDateFormat("yyyyMMdd");
	
	public static void main(String[] args) throws Exception {
		System.out.println(BirthdayUtil.getAge(DF.parse("19841121")));
		System.out.println(BirthdayUtil.getAge(DF.parse("19810228")));
		System.out.println(BirthdayUtil.getAge(DF.parse("20140101")));
		System.out.println(BirthdayUtil.getBirthday(1));
	}

	/**
	 * 根据出生日期计算年龄
	 * 
	 * @param birthday yyyyMMdd
	 * @return
	 */
	public static int getAge(String birthday){
		// 获取当前系统时间
		int curr = Integer.parseInt(DF.format(new java.util.Date()));
		int birth = 0;
		try {
			// Removes '-' and '/' so separated input lines up with DF's digits. For example, a
			// difference of 399194 gives age 39.
			birth = Integer.parseInt(birthday.replace("-", "").replace("/", ""));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// Unparseable input yields age 0 instead of an exception.
			return 0;
		}
		// 计算年龄
		return (curr - birth) / 10000;
	}
	
	/**
	 * 根据出生日期计算年龄
	 * 
	 * @param birthDate, birthFormat
	 * @return
	 */
	public static int getAge(String birthDate, String birthFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(birthFormat);
		// 获取当前系统时间
		java.util.Date date = new java.util.Date();
		String strs = sdf.format(date);
		// The current time is formatted with the caller's pattern so it aligns digit for digit
		// with birthDate. The /10000 rule yields years only when that pattern is year first,
		// followed by four month-and-day digits.
		int curr = Integer.parseInt(strs.replace("-", "").replace("/", ""));
		int birth = 0;
		try {
			// On a parse failure birth stays 0, so the result is the current number divided by
			// 10000, not 0 as in the one-argument overload.
			birth = Integer.parseInt(birthDate.replace("-", "").replace("/", ""));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// 计算年龄
		return (curr - birth) / 10000;
	}
	
	public static int getAge(Date date) {
		// 获取当前系统时间
		int curr = Integer.parseInt(DF.format(new java.util.Date()));
		// Both values go through DF, so the time of day is ignored.
		int birth = Integer.parseInt(DF.format(date));
		// 计算年龄
		return (curr - birth) / 10000;
	}
	
	public static String getBirthday(int age){
		String curr = DF.format(new java.util.Date());
		// Subtracting age*10000 moves the yyyyMMdd number back whole years. Only its first four
		// digits are kept, so age 1 returns the previous year followed by "/01/01".
		Integer CrrD = Integer.parseInt(curr) - (age * 10000);
		String str = CrrD.toString();
		return str.substring(0, 4) + "/01/01";
	}

}
