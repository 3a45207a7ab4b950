package com.sydevex.baseframework.util.json;

import org.json.JSONException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * JSON对象，可由JSON文本或bean（公有的getXxx/isXxx方法）生成，出错时抛出非受检异常
 */
public class JSONObject {
    private final org.json.JSONObject map;

    public JSONObject(String source) {
        try {
            map = new org.json.JSONObject(source);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 取bean的无参getter，getRetcode()对应键retcode，值为null的略过
     */
    public JSONObject(Object bean) {
        map = new org.json.JSONObject();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            // Only public instance methods that take no arguments and return a value are used.
            // getClass is excluded so no "class" key appears.
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getReturnType() == Void.TYPE || "getClass".equals(name)) {
                continue;
            }
            String key;
            if (name.startsWith("get") && name.length() > 3) {
                key = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                key = name.substring(2);
            } else {
                continue;
            }
            // The first letter is lowercased unless the second is upper case too: getName → name,
            // getURL → URL, getX → x.
            if (key.length() == 1 || !Character.isUpperCase(key.charAt(1))) {
                key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            }
            try {
                Object value = method.invoke(bean);
                if (value != null) {
                    // wrap turns collections, arrays and maps into JSON values. getFoo and isFoo
                    // both map to key foo, and the later one wins. The order of getMethods() is
                    // unspecified.
                    map.put(key, org.json.JSONObject.wrap(value));
                }
            } catch (Exception ignore) {
                // 取值失败的属性略过
            }
        }
    }

    public JSONObject put(String key, Object value) {
        // Unwraps this package's wrappers so the inner org.json value is nested, not the wrapper
        // object.
        if (value instanceof JSONObject) {
            value = ((JSONObject) value).map;
        } else if (value instanceof JSONArray) {
            value = ((JSONArray) value).array;
        }
        try {
            // A null value removes key. A null key or a NaN or infinite number makes org.json
            // throw, which surfaces as IllegalArgumentException.
            map.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
