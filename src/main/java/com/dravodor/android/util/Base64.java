/*
 * Converts bytes to standard Base64 text and back, using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding. encode walks the input three bytes at a time and maps each 6-bit group through the
 * private char encode. It pads short final groups, then wraps the text at 76 characters with CRLF.
 * decode first drops every character isBase64 rejects, so line breaks and spaces are ignored. It
 * then reads groups of four through the private byte decode and trims the output to the bytes
 * actually written.
 */
package com.dravodor.android.util;

import java.nio.ByteBuffer;

public class Base64
{
  public static String encode(final byte[] bytes)
  {
    if ((bytes == null) || (bytes.length == 0))
      return "";
    // Capacity estimate only. For example, 10 bytes give 13+1 = 14 chars plus 1 for breaks, while
    // the real output is 16; StringBuilder grows as needed.
    int nbrChars = bytes.length * 4 / 3 + 1;
    
    int nLen = nbrChars + (nbrChars * 2 / 76 + 1);

    StringBuilder buffer = new StringBuilder(nLen);

    for (int i = 0; i < bytes.length; i += 3) {

      // Masking with 0xFF turns signed bytes into 0..255, so the right shifts below bring in no
      // sign bits; missing trailing bytes read as 0.
      final int byte0 = 0xFF & bytes[i];

      final int byte1 = ((i + 1) < bytes.length ? 0xFF & bytes[(i + 1)] : 0);

      final int byte2 = ((i + 2) < bytes.length ? 0xFF & bytes[(i + 2)] : 0);

      // Splits 24 bits into four 6-bit indices. For example, 0x4D 0x61 0x6E give 19, 22, 5, 46,
      // which encode to "TWFu".
      final int bits6SingleByte0 = (byte0 >> 2) & 0xFF;

      final int bits2FirstByteAnd4UpperofSecond = ((byte0 & 0x3) << 4 | byte1 >> 4) & 0xFF;

      final int bits4LowerofFirstTwoAnd2UpperOfThird = ((byte1 & 0xF) << 2 | byte2 >> 6) & 0xFF;

      final int bits6ThirdByte = (byte2 & 0x3F);

      buffer.append(encode((byte)bits6SingleByte0));

      buffer.append(encode((byte)bits2FirstByteAnd4UpperofSecond));
      // With one byte left the group ends "==" (0x4D alone gives "TQ=="), with two it ends "=", so
      // the unwrapped length is always a multiple of 4.
      if ((i + 1) < bytes.length)
        buffer.append(encode((byte)bits4LowerofFirstTwoAnd2UpperOfThird));
      else {
        buffer.append('=');
      }

      if ((i + 2) < bytes.length)
        buffer.append(encode((byte)bits6ThirdByte));
      else {
        buffer.append('=');
      }
    }

    // split the output into lines of 76 characters
    StringBuilder ret = new StringBuilder(nLen);
    int nFrom = 0;
    String last;
    // Emits 76-character lines joined by CRLF while more than 76 characters remain. A tail of
    // exactly 76 gets no trailing break: 152 chars give one line, CRLF, then the last 76.
    for (int nTo = nFrom + 76; buffer.length() - nFrom > 76; nTo= nFrom + 76) {
      last = buffer.substring(nFrom, nTo);
      ret.append(last).append("\r\n");
      nFrom = nTo;
    }
    ret.append(buffer.substring(nFrom));
    return ret.toString();
  }

  /**
   * Throws NullPointerException for a null s.
   */
  public static byte[] decode(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);

      if (isBase64(ch)) {
        sb.append(ch);
      }
    }

    // Input with no alphabet or '=' characters yields null, not an empty array.
    if (sb.length() == 0) {
      return null;
    }

    // At most 3 bytes per 4 characters, plus one for a trailing partial group.
    ByteBuffer bb = ByteBuffer.allocate(sb.length() * 3 / 4 + 1);
    int nBytes = 0;
    for (int i = 0; i < sb.length(); i += 4) {
      char cha0 = sb.charAt(i);

      // A missing second character counts as 'A' (value 0) and a missing third or fourth as '=',
      // so unpadded tails still decode.
      char cha1 = i + 1 < sb.length() ? sb.charAt(i + 1) : 'A';

      char cha2 = i + 2 < sb.length() ? sb.charAt(i + 2) : '=';

      char cha3 = i + 3 < sb.length() ? sb.charAt(i + 3) : '=';

      // '=' decodes to 63 through the private decode's last branch. For groups ending "=" or "==",
      // the tests below skip the bytes those positions would supply.
      int b0 = decode(cha0) & 0xFF;

      int b1 = decode(cha1) & 0xFF;

      int b2 = decode(cha2) & 0xFF;

      int b3 = decode(cha3) & 0xFF;

      // Rebuilds bytes from four 6-bit values. For example, 19, 22, 5, 46 give (76|1)=0x4D,
      // (96|1)=0x61, (64|46)=0x6E.
      int sum = b0 << 2 | b1 >> 4;
      bb.put((byte)sum);
      nBytes++;

      if (cha2 != '=') {
        sum = (b1 & 0xF) << 4 | b2 >> 2;
        bb.put((byte)sum);
        nBytes++;
      }
      if (cha3 != '=') {
        sum = (b2 & 0x3) << 6 | b3;
        bb.put((byte)sum);
        nBytes++;
      }
    }
    // The buffer was sized for the maximum, so only the bytes actually written are copied out.
    byte[] xbuf = new byte[nBytes];
    System.arraycopy(bb.array(), 0, xbuf, 0, nBytes);
    return xbuf;
  }

  /**
   * Maps a character to its 6-bit value. Anything outside A-Z, a-z, 0-9 and '+', including '/' and
   * '=', returns 63.
   */
  private static byte decode(char ch) {
    if ((ch >= 'A') && (ch <= 'Z'))
      return (byte)(ch - 'A');
    if ((ch >= 'a') && (ch <= 'z'))
      return (byte)(ch - 'a' + 26);
    if ((ch >= '0') && (ch <= '9'))
      return (byte)(ch - '0' + 52);
    if (ch == '+')
      return 62;
    return 63;
  }

  /**
   * Inverse of the private decode for 0..63: 0-25 give 'A'-'Z', 26-51 give 'a'-'z', 52-61 give
   * '0'-'9', 62 gives '+' and 63 gives '/'.
   */
  private static char encode(byte value)
  {
    if (value < 26)
      return (char)(65 + value);
    if (value < 52)
      return (char)(97 + value - 26);
    if (value < 62) {
      return (char)(48 + value - 52);
    }
    return value == 62 ? '+' : '/';
  }

  /**
   * The 64 alphabet characters plus '=' pass; decode uses this to discard CR, LF and anything
   * else.
   */
  public static boolean isBase64(char ch) {
    if ((ch >= 'A') && (ch <= 'Z'))
      return true;
    if ((ch >= 'a') && (ch <= 'z'))
      return true;
    if ((ch >= '0') && (ch <= '9'))
      return true;
    if (ch == '+')
      return true;
    if (ch == '/')
      return true;
    return ch == '=';
  }
}
