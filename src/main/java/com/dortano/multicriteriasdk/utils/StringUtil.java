package com.dortano.multicriteriasdk.utils;

import android.util.Log;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 字符串是否为Empty。 <b>true</b>:为空，<b>false</b>:不为空
	 * 
	 * @param mStr
	 *            输入字符串
	 * @return boolean true 字符串为Empty或者null，false 字符串不为Empty或者null
	 */
	public static boolean isEmpty(String mStr) {
		if (mStr == null || mStr.length() <= 0 || mStr.equals(""))
			return true;

		return false;
	}

	/**
	 * 转成Float
	 * 
	 * @param str
	 * @return
	 */
	public static float toFloat(String str) {
		// Returns 0 for null, empty or unparseable input, so a failed parse cannot be told apart
		// from "0".
		if (isEmpty(str))
			return 0.0f;

		float f = 0.0f;
		try {
			f = Float.parseFloat(str);
		} catch (NumberFormatException e) {
			Log.d("FormatUtil", "字符串格式不正确，无法转换为double值");
		}
		return f;
	}

}
