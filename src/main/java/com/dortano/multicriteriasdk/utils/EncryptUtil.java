/*
 * Hashes bytes with SHA-1 and runs RSA over byte arrays, splitting the input into blocks sized
 * from the key. digest and rsaCryptWithKey return null rather than throwing, both for empty input
 * and for the checked crypto exceptions they catch, so callers must handle null. The public
 * rsaCrypt always passes false for isPublicKey, so it loads a PKCS#8 private key and decrypts.
 * sha1Hex passes the digest to ByteUtil's uppercase hex encoder.
 */
package com.dortano.multicriteriasdk.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptUtil {

    /**
     * For non-empty input this yields 40 uppercase hex characters from the 20-byte SHA-1 digest.
     */
    public static String sha1Hex(byte[] source) {
        return ByteUtil.bytesToHex(sha1(source));
    }

    public static byte[] sha1(byte[] source) {
        return digest(source, "SHA-1");
    }

    private static byte[] digest(byte[] source, String algorithm) {
        // Empty input is treated like null and gives null, not the digest of zero bytes.
        if (source == null || source.length <= 0)
            return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(source);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key bytes must be a PKCS#8 private-key encoding, and keySize is the modulus length in
     * bits; for example, 1024 gives 128-byte blocks.
     */
    public static byte[] rsaCrypt(byte[] plain, byte[] key, int keySize, String transformation){
        return rsaCryptWithKey(plain, key, keySize, transformation, false);
    }

    private static byte[] rsaCryptWithKey(byte[] source, byte[] key, int keySize, String transformation, boolean isPublicKey) {
        if (source == null || source.length == 0 || key == null || key.length == 0) return null;

        Key decryptKey = null;
        byte[] dataReturn = null;
        try {
            if (isPublicKey) {
                X509EncodedKeySpec pubKS = new X509EncodedKeySpec(key);
                decryptKey = KeyFactory.getInstance("RSA").generatePublic(pubKS);
            } else {
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(key);
                decryptKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            }
            if (decryptKey == null) return null;
            Cipher cipher = Cipher.getInstance(transformation);
            // The mode follows isPublicKey: a public key encrypts and a private key decrypts.
            cipher.init(isPublicKey ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, decryptKey);
            // Sets the block size in bytes: a 2048-bit key gives 256. When encrypting with PKCS#1
            // padding, 11 bytes go to padding, so each block holds 245 bytes of plaintext.
            int plainBlockSize = keySize / 8;
            if (isPublicKey && transformation.toLowerCase().endsWith("pkcs1padding")) {
                plainBlockSize -= 11;
            }
            int inputLen = source.length;
            int offSet = 0;
            int i = 0;
            // Input shorter than one block goes to the cipher in a single call; longer input is
            // processed in whole blocks and then a remainder.
            if (inputLen / plainBlockSize > 0) {
                // 对数据分段加解密
                byte[] cryptedData = new byte[0];
                byte[] plainBlock = new byte[plainBlockSize];

                while (inputLen / plainBlockSize > i) {
                    // plainBlock is reused for every block, and each doFinal output is appended to
                    // the result. Example: 300 bytes with 256-byte blocks gives one full block and
                    // then a 44-byte remainder.
                    System.arraycopy(source, offSet, plainBlock, 0, plainBlockSize);
                    cryptedData = concat(cryptedData, cipher.doFinal(plainBlock));
                    i++;
                    offSet += plainBlockSize;
                }
                // doFinal runs again only when a non-empty remainder is left.
                if (offSet != inputLen) {
                    int sourceLen = inputLen - offSet;
                    byte[] lastSource = new byte[sourceLen];
                    System.arraycopy(source, offSet, lastSource, 0, sourceLen);
                    cryptedData = concat(cryptedData, cipher.doFinal(lastSource));
                }
                dataReturn = cryptedData;
            } else {
                dataReturn = cipher.doFinal(source);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return dataReturn;
    }

    /**
     * Copies a and then b into a new array, the same way ByteUtil.concat does.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
