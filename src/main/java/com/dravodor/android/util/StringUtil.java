/*
 * Provides helpers for string emptiness, character-code conversion and display length. It also has
 * two lookups that map the same sport codes, 0 to 10, to a server key and a Chinese label. Those
 * two switches must be kept in step whenever a code is added.
 */
package com.dravodor.android.util;

import android.text.TextUtils;

public class StringUtil {
	public static boolean isEmpty(String checkValue, boolean checkSpace) {
		if (checkValue == null) {
			return true;
		}
		// With checkSpace, trim() makes a whitespace-only string count as empty; without it, only
		// a length of zero counts.
		if (checkSpace) {
			if ("".equals(checkValue.trim())) {
				return true;
			}
		}else if (checkValue.length() == 0) {
			return true;
		}
		return false;
	}
	
	public static String toDBC(String s){
		// Null or empty input yields "" rather than null.
		if (TextUtils.isEmpty(s)){
			return "";
		}
		
		char[] sValue = s.toCharArray();
		
		for (int i = 0; i < sValue.length; i++) {
			// Character 12288 becomes a space, and codes 65281 to 65374 shift down by 65248, e.g.
			// 65281 becomes 33; all other characters pass through unchanged.
			if (sValue[i] == 12288) {
				sValue[i] = (char) 32;
			} else if (sValue[i] > 65280 && sValue[i] < 65375) {
				sValue[i] = (char) (sValue[i] - 65248);
			}
		}
		return new String(sValue);
	}
	
	/**
	 * Counts each UTF-16 char, so "ab中" measures 2.0 and a surrogate pair counts as two halves.
	 */
	public static double getLength(String s) {  
		double valueLength = 0;  
		String chinese = "[\u4e00-\u9fa5]";  
	  // 获取字段值的长度，如果含中文字符，则每个中文字符长度为1，否则为0.5  
		for (int i = 0; i < s.length(); i++) {  
			// 获取一个字符  
			String temp = s.substring(i, i + 1);  
			// 判断是否为中文字符  
			if (temp.matches(chinese)) {  
				// 中文字符长度为1
				valueLength += 1; 
			} else {  
				// 其他字符长度为0.5
				valueLength += 0.5;  
			}  
		}  
		return valueLength;  
	}
	
	/**
       * 得到运动的服务器字符串
       * @param sportType  运动类型   
       */
   public static String getSportType(int sportType) {
		// Codes outside 0 to 10 fall to the default branch and return "".
		String resultType = "";
		
		switch (sportType) {
		case 0:
			resultType = "SP_HOOF";
			break;
		case 1:
			resultType = "SP_RUN";
			break;
		case 2:
			resultType = "SP_BIKE";
			break;
		case 3:
			resultType = "SP_SKIP";
			break;
		case 4:
			resultType = "SP_SWIM";
			break;
		case 5:
			resultType = "SP_BALL";
			break;
		case 6:
			resultType = "SP_TAIJIQUAN";
			break;
		case 7:
			resultType = "SP_YOGA";
			break;
		case 8:
			resultType = "SP_BODYBUILD";
			break;
		case 9:
			resultType = "SP_STRENGTH";
			break;
		case 10:
			resultType = "SP_HOUSEWORK";
			break;
		default:
			break;
		}
		return resultType;
	}
	
	/**
	 * 得到运动类型的汉字
	 */
	public static String getSportTypeName(int sportType) {
		// Uses the same code order as getSportType; unknown codes return "".
		String resultType = "";
		
		switch (sportType) {
		case 0:
			resultType = "步行";
			break;
		case 1:
			resultType = "跑步";
			break;
		case 2:
			resultType = "骑车";
			break;
		case 3:
			resultType = "跳绳";
			break;
		case 4:
			resultType = "游泳";
			break;
		case 5:
			resultType = "球类";
			break;
		case 6:
			resultType = "太极";
			break;
		case 7:
			resultType = "瑜伽和普拉提";
			break;
		case 8:
			resultType = "健身操";
			break;
		case 9:
			resultType = "力量训练";
			break;
		case 10:
			resultType = "家务活动";
			break;
		default:
			break;
		}
		return resultType;
	}
	
	
}
