package android.xutil;

import java.util.Objects;

public class Util {

    /* 两者都为null或内容相等（数组按元素比较） */
    public static boolean equal(Object a, Object b) {
        // Two nulls are equal. Arrays, including primitive and nested ones, compare element by
        // element.
        return Objects.deepEquals(a, b);
    }
}
