/*
 * AutoSortArray whose instance initializer turns on distinct mode, so an element the search finds
 * already present replaces the stored one.
 */
package android.xutil.xlist;

import java.util.Comparator;

/**
 * 自动排序数组
 * 不重复插入
 */
public class DistinctAutoSortArray<T> extends AutoSortArray<T> {
    {
        setDistinc(true);
    }

    public DistinctAutoSortArray() {
        super();
    }

    public DistinctAutoSortArray(int capcity) {
        super(capcity);
    }

    public DistinctAutoSortArray(int capcity, Comparator<T> cmp) {
        super(capcity, cmp);
    }
}
