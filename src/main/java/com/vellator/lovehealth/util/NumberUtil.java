package com.vellator.lovehealth.util;

/**
 * 数字转中文：如 1 为 "一"，10 为 "十"，23 为 "二十三"，105 为 "一百零五"
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 0 到 9999 的整数写成中文
     */
    public static String SectionNumToChn(int section) {
        // Valid for 0 to 9999. Higher digits are dropped, e.g. 12345 gives "二千三百四十五".
        if (section == 0) {
            return DIGITS[0];
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            // Picks the digit at 10^pos, e.g. 1050 at pos 2 gives 1050 / 100 % 10 = 0.
            int digit = section / (int) Math.pow(10, pos) % 10;
            if (digit == 0) {
                // Leading zeros set nothing. A run of inner zeros yields one "零" before the next
                // digit, e.g. 1005 gives "一千零五". Trailing zeros add nothing, e.g. 1050 gives
                // "一千零五十".
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 十几读作 "十几" 而不是 "一十几"
            if (!(digit == 1 && pos == 1 && sb.length() == 0)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[pos]);
        }
        return sb.toString();
    }

    public static String formatInteger(int num) {
        return SectionNumToChn(num);
    }
}
