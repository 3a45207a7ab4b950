/*
 * Converts between byte arrays, hex strings and char strings, and joins two arrays. Two hex
 * encoders and two decoders sit side by side. bytesToHex indexes the HEX_BYTES table filled in the
 * static block, while the upper and lower variants build text with Integer.toHexString. hexToBytes
 * and hexStringToBytes map digit characters in different ways. Each byte is read as an unsigned
 * value from 0 to 255 before encoding.
 */
package com.dortano.multicriteriasdk.utils;

import java.io.UnsupportedEncodingException;

public class ByteUtil {

    /**
     * Holds the ASCII codes of the sixteen uppercase hex digits, indexed by nibble value; it stays
     * null if the static block's encoding lookup fails.
     */
    private static byte[] HEX_BYTES;

    static {
        try {
            HEX_BYTES = "0123456789ABCDEF".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private ByteUtil() {
    }

    /**
     * Masking drops sign extension, so byte 0xFF gives 255 rather than -1.
     */
    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int unsignedByteValue(byte b){
        return (int)b & 0xFF;
    }

    public static int unsignedValue(byte b) {
        return (int) b & 0xFF;
    }

    /**
     * Little-endian: the first byte is the low half, so (0x34, 0x12) gives 0x1234 = 4660.
     */
    public static int bytesToIntLE(byte b, byte b1) {
        return toUnsignedInt(b) + (toUnsignedInt(b1) << 8);
    }

    /**
     * Reads character pairs, high nibble first; an odd-length string loses its last character
     * because integer division halves the length. Example: "1aFF" gives {0x1A, (byte) 0xFF}.
     */
    public static byte[] hexToBytes(String str) {
        byte[] b = new byte[str.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            char c0 = str.charAt(j++);
            char c1 = str.charAt(j++);
            b[i] = (byte) ((hexDigitValue(c0) << 4) | hexDigitValue(c1));
        }
        return b;
    }

    /**
     * Letters are detected by comparing with 'a' and then 'A', and the final mask keeps the result
     * in 0..15: 'f' gives 10 + 5 = 15, and '7' gives 7.
     */
    private static int hexDigitValue(char c) {
        if (c >= 'a') {
            return (10 + (c - 'a')) & 0x0F;
        }
        if (c >= 'A') {
            return (10 + (c - 'A')) & 0x0F;
        }

        return (c - '0') & 0x0F;
    }

    public static String bytesToHex(byte[] bytes) {
        // Each input byte yields exactly two characters, high nibble first: 0x3C gives '3' and
        // 'C'.
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_BYTES[v >> 4 & 0x0F];
            hexChars[j * 2 + 1] = HEX_BYTES[v & 0x0F];
        }
        try {
            return new String(hexChars, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a byte to the char with the same unsigned code, so 0xE9 becomes U+00E9.
     */
    public static char byteToChar(byte b) {
        return (char) unsignedValue(b);
    }

    public static String bytesToChars(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte bb : b) {
            sb.append(byteToChar(bb));
        }
        return sb.toString();
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * 转成16进制(大写)
     *
     * @param bytes
     * @return
     */
    public static String bytesToHexUpper(byte[] bytes) {
        String sb = "";
        String strHex = "";
        for (int n = 0; n < bytes.length; n++) {
            // toHexString gives a single digit for values below 16, hence the zero padding. For
            // example 0x0A gives "a", then "0a", then "0A" after upper-casing.
            strHex = Integer.toHexString(unsignedByteValue(bytes[n]));
            if (strHex.length() == 1) {
                sb += "0" + strHex;
            } else {
                sb += strHex;
            }
        }
        return sb.toUpperCase();
    }

    /** 转成16进制(小写)
     * @param bytes
     * @return
     */
    public static String bytesToHexLower(byte[] bytes) {
        String sb = "";
        String strHex = "";
        for (int n = 0; n < bytes.length; n++) {
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb += (strHex.length() == 1) ? ("0" + strHex) : strHex; // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb;
    }

    /**
     * 16进制转2进制
     *
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase digits be found in the uppercase table that hexCharToByte
        // searches.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Returns the digit's position in the uppercase table, or -1 cast to byte for any character
     * not in it.
     */
    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
