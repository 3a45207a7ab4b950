/*
 * Declares only static native methods with no Java bodies, so every result comes from native code;
 * a library exporting matching JNI symbols must be loaded before any call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package cn.pf.passguard;

import android.app.Activity;

public class PFPassGuardEncrypt {
	 public static native int isSimple(String passwrod);
    
	 public static native int uninitInput(String tag);

	 /**
	  * Takes the same String tag parameter as uninitInput, addText, deleteText, clear and
	  * passlevel, and the class keeps no Java fields linking these calls.
	  */
	 public static native int initInput(String tag, int strategy, String param,
			String key);

	 public static native int deleteText(String tag, int start, int end);

	 public static native int addText(String str, String tag, int start,
			int end);

	 public static native int isWeakPassword(String passwrod, String tag);
	    
	 public static native int clear(String tag);
	 
	 public static native int[] passlevel(String tag);

	 public static native String getCipher(String passwrod, String tag, String time,String iv);
	
	 public static native String getKey();
	
	 /**
	  * The only method here that takes an Android Activity rather than plain strings and numbers.
	  */
	 public static native void antiScreenShot(Activity activityInstance);

	 public static native void intKey(String CompanyId, int flag);

	
	 public static native int isMachReg2(String tag);

	 public static native int makeKey();
	 
	 public static native String getRSAAESOutput(String content,String key,String iv);
	
	 public static native String getSM2SM4Output(String content,String key,String iv);

	 public static native String getSingleCipher(String passwrod, String tag, String time);
	 
	 public static native String getTradCipherText(String passwrod, String tag, String time);
	
	 public static native String getOutput(String content, int algorithm, int code, String tag);
	
	 public static native String Decrypt2(String content);

	 public static native String getMd5(String content);
	
}
