package com.sydevex.baseframework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 通信数据的DES加解密（DES/ECB/PKCS5Padding，密文为不换行的Base64）
 * 密钥取key字符串UTF-8字节的前8位，不足补0
 */
public class DesPlus {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private final SecretKey key;

    public DesPlus(String strKey) {
        try {
            // copyOf truncates or zero-pads to exactly 8 bytes, so keys with the same first 8
            // UTF-8 bytes give the same cipher.
            byte[] keyBytes = Arrays.copyOf(strKey.getBytes(StandardCharsets.UTF_8), 8);
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        } catch (Exception e) {
            // Construction fails at once instead of leaving key unset. A null strKey also ends
            // here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密，返回Base64密文
     */
    public String getEncString(String strMing) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(strMing.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            CLog.e("DesPlus", e.toString());
            // On failure the input is returned unchanged, and null input returns null.
            return strMing;
        }
    }

    /**
     * 解密Base64密文，失败时原样返回
     */
    public String getDesString(String strMi) {
        try {
            return decrypt(strMi);
        } catch (Exception e) {
            CLog.e("DesPlus", e.toString());
            return strMi;
        }
    }

    /**
     * 解密Base64密文，失败时抛出异常
     */
    public String decrypt(String strMi) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // DEFAULT also accepts Base64 with line breaks, so wrapped ciphertext still decodes.
        return new String(cipher.doFinal(Base64.decode(strMi, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
