package android.xutil;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例容器：每个类只创建一个实例，用其无参构造函数（可为私有）
 */
public class Singlton {

    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> cls) {
        // This lock-free read serves every call after the first creation.
        Object instance = instances.get(cls);
        if (instance == null) {
            synchronized (instances) {
                // Re-checking under the lock stops two racing threads from each building an
                // instance.
                instance = instances.get(cls);
                if (instance == null) {
                    try {
                        Constructor<T> constructor = cls.getDeclaredConstructor();
                        // Allows classes whose only no-arg constructor is private.
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    } catch (Exception e) {
                        // A missing no-arg constructor, or one that throws, ends here. Nothing is
                        // cached, so a later call tries again.
                        throw new RuntimeException("Cannot create " + cls.getName(), e);
                    }
                    instances.put(cls, instance);
                }
            }
        }
        return (T) instance;
    }
}
