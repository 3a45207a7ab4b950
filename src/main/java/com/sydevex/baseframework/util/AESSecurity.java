package com.sydevex.baseframework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地缓存（SharedPreferences）中文本的AES加解密，null原样返回
 */
public class AESSecurity {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Encrypt and decrypt must use this same key string. If it changes, every value already cached
     * fails to decrypt and comes back as raw ciphertext.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "vellator.cache.k".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            CLog.e("AESSecurity", e.toString());
            // On failure the plain text is returned, so the result alone does not show whether it
            // was encrypted.
            return content;
        }
    }

    /**
     * 不是密文时原样返回
     */
    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            CLog.e("AESSecurity", e.toString());
            // Plain values that were never encrypted fail here and are returned unchanged.
            return content;
        }
    }
}
