/*
 * Computes an MD5 digest of a string and renders it as 32 lowercase hex characters. Each of the 16
 * digest bytes becomes two characters looked up in hexDigits.
 */
package com.vellator.lovehealth.common.pay.wxpay;

import java.security.MessageDigest;

public class MD5Util {  
      
    private static String byteArrayToHexString(byte[] b) {  
        StringBuffer resultSb = new StringBuffer();  
        for (int i = 0; i < b.length; i++){  
            resultSb.append(byteToHexString(b[i]));  
        }  
        return resultSb.toString();  
    }  
      
    /**
     * A Java byte is signed, so adding 256 maps -128..-1 onto 128..255. For example, byte -1
     * becomes 255, giving d1 = 15 and d2 = 15, which yields "ff"; byte 10 gives d1 = 0 and d2 =
     * 10, which yields "0a".
     */
    private static String byteToHexString(byte b) {  
        int n = b;  
        if (n < 0)  
            n = 256 + n;  
        int d1 = n / 16;  
        int d2 = n % 16;  
        return hexDigits[d1] + hexDigits[d2];  
    }  
      
    //定义字节向十六进制的对应  
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",  
        "6", "7", "8", "9", "a", "b", "c", "d","e", "f" };  
      
    //对传入的字符串进行md5摘要  
    public static String MD5Encode(String origin, String charsetname){  
        String resultString = null;  
        try{  
            resultString = new String(origin);  
            //指定摘要类型为md5  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            // A null or empty charset name makes getBytes use the platform default charset instead
            // of a named one.
            if (charsetname == null || "".equals(charsetname)){  
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));//使用默认字符集对字符串进行md5摘要  
            }else{  
                resultString =byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));//指定字符集对字符串进行md5摘要  
            }  
        }catch (Exception e){  
        }  
        return resultString;  
    }  
  
}
