package com.sydevex.baseframework.util.json;

import org.json.JSONException;

/**
 * JSON数组，出错时抛出非受检异常
 */
public class JSONArray {
    final org.json.JSONArray array;

    public JSONArray(String source) {
        try {
            array = new org.json.JSONArray(source);
        } catch (JSONException e) {
            // Wraps the checked JSONException, so malformed text throws IllegalArgumentException
            // instead.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
