/*
 * Parses a string as a float, returning 0 when the text is null or not a number.
 */
package com.sydevex.baseframework.util;

public class NumberFormatUtil {

    public static float valueOf(String s){
        try {
            return Float.valueOf(s);
        }catch (NumberFormatException | NullPointerException e){
            return 0;
        }
    }
}
