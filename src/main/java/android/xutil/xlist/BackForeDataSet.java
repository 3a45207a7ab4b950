/*
 * Pairs a writable SortableArrayMap (the back set) with an array snapshot (the fore set) read by
 * size and at. swap only publishes the back set's current array, so toArray or toArrayAndSort must
 * run on the back set first for changes to appear.
 */
package android.xutil.xlist;

import java.util.Comparator;

/**
 * 背后数据集,读写分离 解除某些使用情景下的操作同步<br>
 *
 * @param <T>
 */
public class BackForeDataSet<T> {

    private SortableArrayMap<T> back = null;
    private T[] fore;

    public BackForeDataSet(int capcity, Comparator<T> cmp) {
        back = new SortableArrayMap<T>(capcity, cmp);
    }

    public SortableArrayMap<T> getBack() {
        return back;
    }

    protected T[] getFore() {
        return fore;
    }

    /**
     * 清空内容
     */
    public void clear() {
        fore = null;
        back.clear();
    }

    /**
     * 交换前后台数据集
     */
    public void swap() {
        fore = back.getArray();
    }

    public int size() {
        // Before the first swap, or when the back array is null, the size is 0.
        return fore == null ? 0 : fore.length;
    }

    public T at(int index) {
        return fore[index];
    }
}
