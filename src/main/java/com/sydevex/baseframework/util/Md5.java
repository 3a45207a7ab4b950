/*
 * Computes MD5 digests of UTF-8 text and renders them as lowercase hex. The public MD5 overloads
 * hash the input followed by an optional suffix and return an empty string when an exception
 * occurs. The private Md5 helper keeps only the middle 16 of the 32 hex characters, and main
 * prints both forms for sample input.
 */
package com.sydevex.baseframework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Md5 {

    private static final String DEFAULT_ENCODING = "utf-8";

    private static final Log LOG = LogFactory.getLog(Md5.class);

    public final static String MD5(String str) {
        // An empty suffix adds no bytes, so this is the plain digest of str.
        return MD5(str, "");
    }

    /**
     * MD5加密
     *
     * @param str  待加密内容
     * @param time 追加到摘要中的内容
     * @return 32位小写十六进制字符串，出错时为空串
     */
    public static String MD5(String str, String time) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update((str).getBytes(DEFAULT_ENCODING));
            String resultString = "";
            // digest(bytes) feeds the suffix before finishing, so the hash covers the bytes of str
            // followed by the bytes of time.
            byte[] md5 = md.digest(time.getBytes(DEFAULT_ENCODING));
            //test
            String stmp = "";
            int count = md5.length;
            for (byte tmp : md5) stmp = stmp + (int) tmp + " ";

            for (int i = 0; i < md5.length; i++) {
                // Setting the upper 24 bits forces an eight-digit hex string whose last two digits
                // are the byte, zero-padded: byte 0x0a becomes ffffff0a, then 0a; sixteen bytes
                // give 32 characters.
                resultString += Integer.toHexString((0x000000ff & md5[i]) | 0xffffff00).substring(6);
            }
            return resultString;
        } catch (NoSuchAlgorithmException e) {
            LOG.error("md5异常", e);
        } catch (Exception e) {
            LOG.error("md5异常", e);
        }
        // Reached after any caught exception, including the NullPointerException that a null str
        // or time causes.
        return "";
    }

    /**
     * 字节转换16进制
     *
     * @param bytes
     * @return
     */
    private final static String byte2hex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            String tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                result += "0" + tmp;
            } else {
                result += tmp;
            }
        }
        return result.toUpperCase();
    }


    public static void main(String[] args) throws Exception {

        System.out.println(MD5("XX").length());
        // Prints the same 16-character slice that Md5 returns for this input, since both build the
        // same lowercase hex.
        System.out.println(MD5("123456").substring(8, 24));

        System.out.println(Md5("123456"));

    }

    // 生成MD5摘要，返回32位摘要的中间16位
    private static String Md5(String string) throws Exception {
        String rStr = null;
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes(DEFAULT_ENCODING));
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                // Java bytes are signed, so -1 becomes 255 here before padding and hex conversion.
                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }

            rStr = buf.toString().substring(8, 24);
            System.out.println("mdt 16bit: " + buf.toString().substring(8, 24));
            System.out.println("md5 32bit: " + buf.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return rStr;
    }

}
