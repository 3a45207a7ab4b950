/*
 * Keeps elements sorted on insertion in a growable array, using a binary search from ArraysUtil to
 * find each slot and shifting later elements right; removal shifts them left. The live count len,
 * not the array length, bounds the sorted prefix, so slots past len may hold stale references. A
 * null comparator means natural ordering through Comparable. In distinct mode, adding an element
 * whose search hits an existing slot overwrites that slot instead of inserting a second copy. Most
 * mutators lock the instance, while size, isEmpty, contains, toArray(T[]), toList and the iterator
 * call in without holding the lock across their work.
 */
package android.xutil.xlist;

import android.xutil.ArraysUtil;
import android.xutil.XLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 自动排序数组
 */
public class AutoSortArray<T> implements Collection<T>, Cloneable {

    /**
     * When true, add replaces an element found by the search instead of inserting a duplicate;
     * DistinctAutoSortArray turns it on.
     */
    private boolean distinc = false;

    public boolean isDistinc() {
        return distinc;
    }

    public void setDistinc(boolean distinc) {
        this.distinc = distinc;
    }

    /**
     * Length of the backing array that add creates lazily, and the growth target when that array
     * has length 0.
     */
    private int capcity = 8;// 默认容量8

    /**
     * Its component type is the runtime class of the first element added after construction or
     * clear.
     */
    private T[] array;// 数组
    /**
     * Invariant: array[0..len) is kept in ascending order by cmp, or by natural order when cmp is
     * null.
     */
    private int len = 0;// 已使用的元素数量
    private Comparator<T> cmp = null;// 比较器，当T为基础类型的时候可设定为空

    /**
     * 创建自动排序数组对象，在插入时自动排序<br>
     */
    public AutoSortArray(int capcity, Comparator<T> cmp) {
        // A requested capacity of 3, for example, becomes 8.
        this.capcity = capcity < 8 ? 8 : capcity;
        this.cmp = cmp;
    }

    public AutoSortArray() {
        this(8, null);
    }

    public AutoSortArray(int capcity) {
        this(capcity, null);
    }

    /**
     * 强制排序
     */
    public synchronized void sortForce() {
        // Nothing to sort before the first add or after clear.
        if (array == null) {
            return;
        }
        if (cmp == null) {
            // Only the first len slots are sorted; with no comparator T must implement Comparable.
            Arrays.sort(this.array, 0, len);
        } else {
            Arrays.sort(this.array, 0, len, cmp);
        }
    }

    /**
     * 获取指定下标的元素对象
     */
    public synchronized T get(int index) {
        // Bounds are checked only against the backing array length, not against len.
        return array[index];
    }

    /**
     * 删除下标处元素
     */
    public synchronized void removeAt(int index) {
        // Out-of-range indexes are ignored without any error.
        if (index < 0 || index >= len) {
            return;
        }
        // Each later element moves one slot left; the old last slot keeps its reference until
        // overwritten.
        for (int i = index; i < (len - 1); i++) {
            this.array[i] = this.array[i + 1];
        }
        --len;
    }

    /**
     * 构建新的内部缓冲数组并排序<br>
     * 如果设置为NULL时，则数组会被清空
     */
    public synchronized void setArray(T[] array) {
        // A null array gives length 0, which leaves the set empty.
        setArray(array, array == null ? 0 : array.length);
    }

    /**
     * 构建新的内部缓冲数组并排序前len个元素<br>
     * 如果设置为NULL时，则数组会被清空
     */
    @SuppressWarnings("unchecked")
    public synchronized void setArray(T[] array, int len) {
        // The caller's array is adopted as is and sorted in place, so the caller and this object
        // share it afterwards.
        this.array = array;
        this.len = len;
        if (this.len > 0) {
            Arrays.sort(this.array, 0, this.len, cmp);
        }
    }

    /**
     * 生成副本数组<br>
     * 注意:数组的元素顺序是升序的
     *
     * @return 生成的数组副本
     */
    public synchronized T[] toArray() {
        // Returns null, not an empty array, before the first add or after clear.
        if (array == null) {
            return null;
        }
        return ArraysUtil.copyOfRange(array, 0, len);
    }

    public Iterator<T> iterator() {
        return new Iterator<T>() {

            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < len;
            }

            @Override
            public T next() {
                return get(index++);
            }

            @Override
            public void remove() {
                // Decrementing first targets the element last returned by next; after removeAt
                // shifts the rest left, index already points at the next unvisited element.
                removeAt(--index);
            }
        };
    }

    /**
     * 克隆新对象,内部数组会被复制
     */
    @SuppressWarnings("unchecked")
    public synchronized AutoSortArray<T> clone() {
        AutoSortArray<T> clone = null;
        try {
            // super.clone copies every field shallowly, including len, cmp and distinc; the array
            // is then cloned so the two objects stop sharing slots, while the elements themselves
            // stay shared.
            clone = (AutoSortArray<T>) super.clone();
            if (array != null) {
                clone.array = this.array.clone();
            }
        } catch (CloneNotSupportedException e) {
            // Won't happen.
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public boolean isEmpty() {
        return len <= 0;
    }

    /**
     * 适合升序排序数组
     */
    @Override
    public boolean contains(Object o) {
        return ArraysUtil.binarySearch(array, 0, len, o, cmp) >= 0;
    }

    public <T> T[] toArray(T[] a) {
        // When a is too short, a new array of a's component type with exactly len slots is made; a
        // longer a keeps its slots past len unchanged.
        if (a.length < len) {
            a = (T[]) Array.newInstance(a.getClass().getComponentType(), len);
        }
        if (len > 0) {
            System.arraycopy(array, 0, a, 0, len);
        }
        return a;
    }

    public List<T> toList() {
        // Each get locks separately, so under concurrent writes the list is not one consistent
        // snapshot.
        List<T> list = new ArrayList<T>(len);
        for (int i = 0; i < len; i++) {
            list.add(get(i));
        }
        return list;
    }

    /**
     * 查询是否数组完全包含指定集合的所有元素
     */
    public boolean containsAll(Collection<?> c) {
        // Each element costs one binary search; an empty collection returns true.
        for (Object o : c) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 添加全部元素
     */
    public boolean addAll(Collection<? extends T> c) {
        boolean ret = false;
        for (T t : c) {
            // add either returns true or throws, so the result is true for any non-empty c, and a
            // null element aborts partway with earlier elements already added.
            ret |= add(t);
        }
        return ret;
    }

    /**
     * 删除全部元素
     */
    public boolean removeAll(Collection<?> c) {
        boolean ret = false;
        for (Object o : c) {
            // Each remove call takes out one matching element, so extra equal copies stay unless c
            // repeats them.
            ret |= remove(o);
        }
        return ret;
    }

    /**
     * 在数组中只保留c中包含的元素，其他的元素都删除掉
     */
    public boolean retainAll(Collection<?> c) {
        boolean ret = false;
        // Walking backwards keeps the indexes of unvisited elements valid after each left shift.
        for (int i = len - 1; i >= 0; i--) {
            if (!c.contains(array[i])) {
                removeAt(i);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 添加一个元素<br>
     * 等同于插入<br>
     */
    @SuppressWarnings("unchecked")
    public synchronized boolean add(T t) {
        // Null is rejected; the lazy array creation below also needs t's runtime class.
        if (t == null) {
            throw new RuntimeException("Can not add null to this array!");
        }
        if (array == null) {
            this.array = (T[]) Array.newInstance(t.getClass(), capcity);
        }
        // A hit gives the matching index; a miss gives -(insertion point) - 1.
        int key = ArraysUtil.binarySearch(this.array, 0, len, t, cmp);
        // 下面这一段的目的就是判断是否需要覆盖并决定插入位置
        if (key >= 0) {
            if (isDistinc()) {
                XLog.e("Error, value already exist!");
                // In distinct mode the existing slot is overwritten and len is unchanged;
                // otherwise the new element is inserted at the hit index, ahead of the equal one.
                array[key] = t;
                return true;
            }
        } else {
            // A miss returning -3, for example, becomes insertion point 2.
            key = -key - 1;
        }
        if (len == this.array.length) {
            // A full array doubles, for example from 8 to 16 slots; a zero-length array passed to
            // setArray grows to capcity instead.
            this.array = ArraysUtil.copyOf(this.array, this.array.length == 0 ? capcity : this.array.length * 2);
        }
        // Shifting from the end towards key moves each element before its target slot is
        // overwritten.
        for (int i = len - 1; i >= key; i--) {
            this.array[i + 1] = this.array[i];
        }
        this.array[key] = t;
        ++len;
        return true;
    }

    /**
     * 删除指定的对象
     */
    @Override
    public synchronized boolean remove(Object t) {
        // Removes only the one equal element the search lands on, using the same left shift as
        // removeAt.
        int key = ArraysUtil.binarySearch(array, 0, len, t, cmp);
        if (key >= 0) {
            for (int i = key; i < (len - 1); i++) {
                array[i] = array[i + 1];
            }
            --len;
        }
        return key >= 0;
    }

    /**
     * 获取元素数量
     *
     * @return 数组中被使用的元素数量
     */
    public int size() {
        return len;
    }

    /**
     * 清空数组
     */
    public synchronized void clear() {
        len = 0;
        // Dropping the array means the next add creates a new one with capcity slots and the
        // component type of that element.
        this.array = null;
    }
}
