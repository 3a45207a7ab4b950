/*
 * Defines only a private log tag and no behaviour.
 */
package com.vellator.lovehealth.healthTool.bong;

public class ResultCallbackX {
    private static final String TAG = "ResultCallbackX";
}
