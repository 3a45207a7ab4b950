/*
 * Wraps one shared Gson instance for parsing JSON into objects and serialising objects back. HTML
 * escaping is off, so characters such as < > & are written literally instead of as unicode
 * escapes. Each method is synchronized on the class; malformed JSON yields null from parse, and
 * toJson falls back to an empty string.
 */
package com.sydevex.baseframework.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {
    private final static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static synchronized <T> T parse(String json, Class<T> cls) {
        T temp = null;
        try {
            temp = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Logs the target class name to show which type failed to parse.
            Log.e("east", "parse: " + cls.getSimpleName());
        }
        return temp;
    }

    public static synchronized Object parse(String json, Type type) {
        Object temp = null;
        try {
            temp = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static synchronized String toJson(Object bodyResp) {
        String temp = "";
        try {
            temp = gson.toJson(bodyResp);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
