/*
 * Checks and masks user-entered text with regular expressions. The is* methods return booleans,
 * while the get*ForString helpers rewrite digit strings and return the input unchanged when their
 * pattern does not match.
 */
package com.dravodor.android.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
	/**
	 * @Description: 只能输入中文、字母、数字、下划线
	 */
	public static boolean isLegalName(String name) {
		// matches() requires the whole string to fit, and the plus means an empty name fails.
		Pattern p = Pattern.compile("[a-zA-Z0-9_\u4e00-\u9fa5]+");
		Matcher m = p.matcher(name);
		return m.matches();
	}

	/**
	 * @Description: 只能输入汉字
	 */
	public static boolean isHanzi(String name) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher m = p.matcher(name);
		return m.matches();
	}

	/**
	 * @Description: 是否包含特殊字符 [`~!@#$%^&*<>/?]
	 * @return 包含特殊字符时返回true ; 不包含返回false
	 */
	public static boolean hasSpecialWord(String name) {
		String regex = "[`~!@#$%^&*<>/?]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(name);
		// find() succeeds on a single occurrence anywhere in the string.
		return m.find();
	}

	/**
	 * @Description:身份证验证
	 */
	public static boolean isIDCard(String cardstr) {
		// Empty input returns false without running the pattern.
		if (!TextUtils.isEmpty(cardstr)) {
			return cardstr.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)");
		}
		return false;
	}

	public static boolean isZipCode(String zipCode) {
		if (!TextUtils.isEmpty(zipCode)) {
			return zipCode.matches("^[0-9]{6}$");
		}
		return false;
	}

	public static boolean isBankcardPwd(String pwd) {
		if (!TextUtils.isEmpty(pwd)) {
			return pwd.matches("^[0-9]{6}$");
		}
		return false;
	}
	
	public static String getL4ForString(String cardNum) {
		// Rewrites only strings of five or more digits, e.g. "6222021234" becomes "****    ****
		// ****    1234".
		return cardNum.replaceAll("^\\d+(\\d{4})$", "****    ****    ****    $1");
	}

	public static String getF5L4ForString(String cardNum) {
		return cardNum.replaceAll("^(\\d{5})\\d+(\\d{4})$", "$1 **** **** **** $2");
	}

	public static String get4bySpaceForString(String cardNum) {
		// The lookahead skips a group that ends the string, so "123456789" becomes "1234    5678
		// 9" and "12345678" gets no trailing spaces.
		return cardNum.replaceAll( "\\d{4}(?!$)", "$0    " );
	}

	public static String getF3L3ForString(String phoneNum) {
		// Needs seven or more digits; shorter or non-digit input comes back unchanged.
		return phoneNum.replaceAll("^(\\d{3})\\d+(\\d{3})$", "$1 **** **** **** $2");
	}

	/**
	 * @Description: 有效手机号码验证, 规则：11位
	 */
	public static boolean isCellphone(String cellphone) {
		if (!TextUtils.isEmpty(cellphone)) {
			// Only the length is checked, so any 11 characters pass.
			return cellphone.length() == 11;
		}
		return false;
	}
}
