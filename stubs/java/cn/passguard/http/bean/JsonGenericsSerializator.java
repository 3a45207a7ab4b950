package cn.passguard.http.bean;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the unserved HTTP client of the PassGuard SDK (cn.passguard.http): JSON text to an
 * object of the given type, with Gson.
 */
public class JsonGenericsSerializator {
    private final Gson gson = new Gson();

    public <T> T transform(String response, Type type) {
        return gson.fromJson(response, type);
    }
}
