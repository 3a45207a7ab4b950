/*
 * Encrypts and decrypts UTF-8 strings with DES/ECB/PKCS5Padding and carries the ciphertext as
 * Base64 text. One lazily created instance builds its key once by hex-decoding DEFAULT_KEY.
 * getEncString and getDesString wrap the private cipher calls with android.util.Base64. Both
 * return their input unchanged when any step throws.
 */
package com.dravodor.android.util;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.PermissionUtil;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	private static DesUtil desUtil;
	/**
	 * Read only by the constructor, so every instance gets the same key for the life of the
	 * process.
	 */
	private static final String DEFAULT_KEY = "DES_KEY_PREFIX"
			+ PermissionUtil.getImei(HealthApplication.getContext());

	/**
	 * Returns the cached instance, creating it on the first call.
	 */
	public static DesUtil getInstance() {
		if (desUtil == null) {
			desUtil = new DesUtil();
		}
		return desUtil;
	}

	private Key key;

	private DesUtil() {
		setKey(DEFAULT_KEY);// 生成密匙
	}

	// hex转b[]，非十六进制字符按-1处理
	private static byte[] hexStr2ByteArr(String strIn) {
		// Reads two characters per byte; an odd trailing character is ignored.
		int iLen = strIn.length() / 2;
		byte[] arrOut = new byte[iLen];
		char[] chars = strIn.toCharArray();
		for (int i = 0; i < iLen; i++) {
			int pos = i * 2;
			// toByte returns -1 for a non-hex character, which sign-extends: an invalid low digit
			// makes the byte 0xFF, and an invalid high digit sets the top four bits, so "Z5" gives
			// 0xF5.
			arrOut[i] = (byte) (toByte(chars[pos]) << 4 | toByte(chars[pos + 1]));
		}
		return arrOut;
	}

	// b[]转hex
	public static String byteArr2HexStr(byte[] arrB) {
		int iLen = arrB.length;
		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer sb = new StringBuffer(iLen * 2);
		for (int i = 0; i < iLen; i++) {
			// Bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1 prints as
			// "ff"; the output is lowercase.
			int intTmp = arrB[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}

	/**
	 * Only uppercase digits are found, which is why setKey uppercases before decoding.
	 */
	private static byte toByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/** 生成密钥 **/
	private void setKey(String strKey) {

		try {
			// DESKeySpec uses the first 8 bytes and throws InvalidKeyException if there are fewer.
			// Every exception here is caught with nothing done, leaving key null.
			byte[] arrBTmp = hexStr2ByteArr(strKey.toUpperCase());
			DESKeySpec desKeySpec = new DESKeySpec(arrBTmp);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			key = keyFactory.generateSecret(desKeySpec);
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (InvalidKeySpecException e) {
		}

	}

	public String getEncString(String strMing) {
		String strMi = "";
		try {
			// Encrypts the UTF-8 bytes, Base64-encodes them and strips the line breaks DEFAULT
			// mode inserts, giving a single line. Any exception returns the plaintext unchanged.
			strMi = android.util.Base64.encodeToString(getEncCode(strMing.getBytes("UTF8")), android.util.Base64.DEFAULT);
			strMi = strMi.replace("\r", "").replace("\n", "");
		} catch (Exception e) {
			return strMing;
		}
		return strMi;
	}

	public String getDesString(String strMi) {
		String strMing = "";
		try {
			// Spaces are removed before decoding. If decryption fails, getDesCode returns null,
			// new String then throws, and the catch returns the input unchanged.
			strMing = new String(getDesCode(android.util.Base64.decode(strMi.replace(" ", ""), android.util.Base64.DEFAULT)), "UTF8");

		} catch (Exception e) {
			return strMi;
		}
		return strMing;
	}

	/**
	 * 加密
	 * 
	 * @param by
	 *            需加密的字节数组
	 * @return byte[]
	 */

	private byte[] getEncCode(byte[] by) {
		byte[] byteFina = null;
		Cipher cipher;
		try {
			// Encryption and decryption must use the same transformation string. PKCS5 padding
			// grows output to the next multiple of 8, so 6 plaintext bytes become 8 and 8 become
			// 16.
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");// 要与加密方法一致
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byteFina = cipher.doFinal(by);
		} catch (Exception e) {
		}
		// Null when cipher setup or encryption throws, for example when key is null.
		return byteFina;
	}

	/**
	 * 解密
	 * 
	 * @param by
	 *            需解密的字节数组
	 * @return byte[]
	 */
	private byte[] getDesCode(byte[] by) {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");// 要与加密方法一致
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(by);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String[] args) {

		// Builds its own instance instead of going through getInstance.
		DesUtil des = new DesUtil();
		String str1 = des.getEncString("123456");// 加密字符串,返回String的密文
		System.out.println("密文:" + str1);
		String str2 = des.getDesString("kcEaTharmEs=");
		System.out.println("明文:" + str2);

	}

}
