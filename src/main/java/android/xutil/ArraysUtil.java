package android.xutil;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Thin static wrappers over java.util.Arrays; range checks and the exceptions they throw come from
 * Arrays itself.
 */
public class ArraysUtil {

    /**
     * 在已按cmp排序的[fromIndex, toIndex)中查找key，找不到时返回-(插入点)-1
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int binarySearch(Object[] array, int fromIndex, int toIndex, Object key, Comparator cmp) {
        return Arrays.binarySearch(array, fromIndex, toIndex, key, cmp);
    }

    public static <T> T[] copyOf(T[] original, int newLength) {
        // A newLength longer than the original pads with nulls, and a shorter one truncates.
        return Arrays.copyOf(original, newLength);
    }

    public static <T> T[] copyOfRange(T[] original, int from, int to) {
        return Arrays.copyOfRange(original, from, to);
    }
}
