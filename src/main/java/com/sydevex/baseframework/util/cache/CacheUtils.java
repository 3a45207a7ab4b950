/*
 * Stores and loads objects as JSON strings in an ACache, one entry per class and logged-in user,
 * through a lazily created singleton. Each public method first gets the ACache from the
 * application context if none is held yet. It then builds the key from the class's simple name and
 * the current user id. Save and read stop early when no user id is set, so nothing is cached
 * before login.
 */
package com.sydevex.baseframework.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;

/**
 * 缓存工具类
 */
public class CacheUtils {

    private static final String TAG = "CacheUtils";

    /**
     * Created on the first getInstance call; later calls return the same instance.
     */
    private static CacheUtils cacheUtils;

    public static CacheUtils getInstance() {
        if (cacheUtils == null) {
            synchronized (CacheUtils.class) {
                if (cacheUtils == null) {
                    cacheUtils = new CacheUtils();
                }
            }
        }
        return cacheUtils;
    }

    /**
     * Fetched on the first save, read or remove and reused for every later call.
     */
    private ACache cache;

    /**
     * 保存对象到缓存
     */
    public <T extends Object> void save(Class<T> clazz, T entity) {
        Context context = HealthApplication.getContext();
        if (cache == null) {
            cache = ACache.get(context);
        }
        // The key comes from the passed class, not from the entity's runtime class. A subclass
        // instance saved here is therefore stored under the declared class name.
        String personId = getPersonId(clazz);
        if (TextUtils.isEmpty(personId)) {
            CLog.i(TAG, "personId is null, save fail");
            return;
        }
        String json = JsonUtil.toJson(entity);
        cache.put(personId, json);

        CLog.i(TAG, "----save----key:" + personId + ", ---- value:" + json);
    }

    /**
     * 保存对象到缓存
     */
    public <T extends Object> void save(T entity) {
        Context context = HealthApplication.getContext();
        if (cache == null) {
            cache = ACache.get(context);
        }
        // The key comes from the runtime class, so entity must be non-null.
        String personId = getPersonId(entity.getClass());
        if (TextUtils.isEmpty(personId)) {
            CLog.i(TAG, "personId is null, save fail");
            return;
        }
        String json = JsonUtil.toJson(entity);
        cache.put(personId, json);

        CLog.i(TAG, "----save----key:" + personId + ", ---- value:" + json);
    }

    /**
     * 从缓存中读取对象
     */
    public <T extends Object> T read(Class<T> clazz) {
        Context context = HealthApplication.getContext();
        if (cache == null) {
            cache = ACache.get(context);
        }
        String personId = getPersonId(clazz);
        if (TextUtils.isEmpty(personId)) {
            CLog.i(TAG, "personId is null, read fail");
            return null;
        }
        String json = cache.getAsString(personId);

        CLog.i(TAG, "----read----key:" + personId + ", ---- value:" + json);

        // The stored JSON string is parsed back into an instance of clazz.
        return JsonUtil.parse(json, clazz);
    }

    /**
     * 移除缓存中的对象
     *
     * @return true移除成功 false移除失败.
     */
    public <T extends Object> boolean remove(Class<T> clazz) {
        Context context = HealthApplication.getContext();
        if (cache == null) {
            cache = ACache.get(context);
        }
        String personId = getPersonId(clazz);
        // Returns what ACache.remove reports for this key.
        return cache.remove(personId);
    }

    /**
     * 获取缓存键
     *
     * @return 类名_userId，未登录时为空串
     */
    private <T extends Object> String getPersonId(Class<T> clazz) {
        String uid = UserCache.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        // Example: class UserInfo and user id 42 give the key UserInfo_42.
        return new StringBuilder().append(clazz.getSimpleName()).append("_").append(uid)
                .toString();
    }
}
