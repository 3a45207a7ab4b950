/*
 * Carries the outcome of a step reading: errorCode defaults to 0 or takes one of the two
 * constants, alongside an optional message.
 */
package com.vellator.lovehealth.pedometer;

public class PedometerResult {
    public static final int ERROR_TYPE_BOOT_TIME_NOT_SAME = 1;
    public static final int ERROR_TYPE_DATA_TOO_BIG = 2;
    public int errorCode = 0;
    public String message;
}
