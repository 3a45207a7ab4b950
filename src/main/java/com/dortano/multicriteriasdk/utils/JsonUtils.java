/*
 * Holds a shared Gson instance and parser and wraps Gson conversion. Each fromJson method first
 * runs JsonInterfaceCheck on the target class, which throws a RuntimeException for a disallowed
 * type before any parsing starts. Malformed JSON is logged and gives null.
 */
package com.dortano.multicriteriasdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class JsonUtils {
    /**
     * Every Double is written through BigDecimal.valueOf, which takes its digits from
     * Double.toString.
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
        @Override
        public JsonElement serialize(Double aDouble, Type type, JsonSerializationContext jsonSerializationContext) {
            BigDecimal bigDecimal=BigDecimal.valueOf(aDouble);
            return new JsonPrimitive(bigDecimal);
        }
    }).create();

    public static JsonParser parser = new JsonParser();

    public static String toJson(Object whatever) {
        return gson.toJson(whatever);
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        JsonInterfaceCheck.checkJsonInterface(clazz);
        try {
            // Only JsonSyntaxException is caught; the interface check above throws outside this
            // try.
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> clazz) {
        JsonInterfaceCheck.checkJsonInterface(clazz);
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
