/*
 * Walks a type's structure through reflection before Gson deserializes it. Anything not allowed
 * throws a RuntimeException naming the type, its owner class and the field. Primitives, String,
 * JsonElement, some sparse arrays and non-container Serializable or Parcelable classes pass. Raw
 * Collection, Map and SparseArray types are rejected. Any other class must implement
 * JsonInterface, and its declared fields and superclasses are then checked in turn. Generic
 * parameters, wildcards and generic arrays are unwrapped to their inner types, and a shared set of
 * visited types stops recursion through self-referencing classes.
 */
package com.dortano.multicriteriasdk.utils;

import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsonInterfaceCheck {
    private JsonInterfaceCheck() {
    }

    /**
     * The root is checked with an empty field name and modifiers 0, so it is never skipped as
     * transient or static.
     */
    public static void checkJsonInterface(@NonNull Type type) {
        checkType(type, type.toString(), "", 0, new HashSet<>());
    }

    private static void checkType(@NonNull Type type, @NonNull String owner, @NonNull String field, int modifiers, @NonNull Set<Type> checked) {
        // Transient and static fields are skipped because Gson leaves them out by default.
        if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) return;

        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            // Arrays are checked through their element type, so String[] passes and an array of a
            // class without JsonInterface fails.
            if (clazz.isArray()) {
                checkType(clazz.getComponentType(), owner, field, 0, checked);
                return;
            }
            if (isPlainType(clazz)) {
                return;
            }
            // A bare container class is rejected here, for example a field declared as a raw List;
            // List<Foo> arrives as a ParameterizedType instead.
            if (isContainerType(clazz)) {
                throw new RuntimeException(String.format(
                        "%s （类：%s，属性：%s） 必须参数化，不能为原始类型!", type, owner, field));
            }
            if (!JsonInterface.class.isAssignableFrom(clazz)) {
                throw new RuntimeException(String.format(
                        "%s （类：%s，属性：%s） 没有实现 JsonInterface!", type, owner, field));
            }
            // The type is recorded before its fields are walked, so a field of the same type, such
            // as a Node holding a Node child, is not visited again.
            checked.add(type);
            for (Field f : clazz.getDeclaredFields()) {
                // Fields whose generic type is already in the set are skipped.
                if (checked.contains(f.getGenericType())) continue;
                checkType(f.getGenericType(), type.toString(), f.getName(), f.getModifiers(), checked);
            }
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null && superclass != Object.class && !checked.contains(superclass)) {
                try {
                    // Superclass fields are reported under the original owner and field names,
                    // with modifiers 0 so nothing is skipped; rethrowing passes the superclass's
                    // error up unchanged.
                    checkType(superclass, owner, field, 0, checked);
                } catch (Throwable t) {
                    throw t;
                }
            }
            return;
        }
        if (type instanceof ParameterizedType) {
            checkParameterizedType((ParameterizedType) type, owner, field, checked);
            return;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is checked, so ? extends Foo checks Foo.
            checkType(((WildcardType) type).getUpperBounds()[0], owner, field, 0, checked);
            return;
        }
        if (type instanceof GenericArrayType) {
            checkType(((GenericArrayType) type).getGenericComponentType(), owner, field, 0, checked);
            return;
        }

        // Type variables, and any other Type kind not handled above, reach this throw.
        throw new RuntimeException(String.format(
                "%s （类：%s，属性：%s） 没有实现 JsonInterface!", type, owner, field));
    }

    /**
     * The raw type is checked only when it is not a container, so List<Foo> checks just Foo,
     * Wrapper<Foo> checks both Wrapper and Foo, and Map<String, Foo> checks String and Foo.
     */
    private static void checkParameterizedType(ParameterizedType type, String owner, String member, Set<Type> checked) {
        {
            Type t = type.getRawType();
            if (!isContainerType(t) && !checked.contains(t)) {
                checkType(t, owner, member, 0, checked);
            }
        }

        for (Type t : type.getActualTypeArguments()) {
            if (checked.contains(t)) continue;
            if (t instanceof ParameterizedType) {
                checkParameterizedType((ParameterizedType) t, owner, member, checked);
            } else {
                checkType(t, owner, member, 0, checked);
            }
        }
    }

    /**
     * Example: Integer is Serializable and not a container, so it passes; ArrayList is
     * Serializable but is a container, so it gives false.
     */
    private static boolean isPlainType(Type type) {
        if (!(type instanceof Class)) return false;
        Class<?> clazz = (Class<?>) type;
        if (clazz.isPrimitive() || clazz == String.class) return true;

        if (SparseBooleanArray.class.isAssignableFrom(clazz)
                || SparseIntArray.class.isAssignableFrom(clazz)
                || isSparseLongArray(clazz)
                || JsonElement.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (Serializable.class.isAssignableFrom(clazz) || Parcelable.class.isAssignableFrom(clazz)) {
            return !isContainerType(clazz);
        }

        return false;
    }

    private static boolean isSparseLongArray(Class<?> clazz) {
        // SparseLongArray exists only from API 18 (JELLY_BEAN_MR2), so older devices never touch
        // the class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return false;
        return SparseLongArray.class.isAssignableFrom(clazz);
    }

    /**
     * SparseArray and SparseArrayCompat count as containers, so they must carry a type argument.
     */
    private static boolean isContainerType(Type type) {
        if (!(type instanceof Class)) return false;
        Class<?> clazz = (Class<?>) type;
        return Collection.class.isAssignableFrom(clazz)
                || Map.class.isAssignableFrom(clazz)
                || SparseArray.class.isAssignableFrom(clazz)
                || SparseArrayCompat.class.isAssignableFrom(clazz)
                ;
    }
}
