/*
 * Stores objects in a ConcurrentHashMap keyed by string id and builds from it, on request, an
 * array snapshot that can then be sorted. add, remove and clear set changed; toArray rebuilds the
 * array only when changed is set and marks it unsorted, and sort sorts a clone and swaps it in, so
 * holders of the previous array see it unchanged. update only clears sorted, letting callers who
 * edit an object in place force a re-sort without a rebuild.
 */
package android.xutil.xlist;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可排序数组与映射表 <br>
 * 名字可能有坑，非限制性的array，可用于任何映射关系 <br>
 * 内部缓冲使用了ConcurrentHashMap,读写分离 <br>
 * 使用方式，记住可以在任何情况下add()&update(),如果需要操作中途立即反映到结果，请调用get()或toArray() <br>
 * 使用场景：承载一些变化数据，任何情况都可以add()&update() <br>
 * 比如承载列表，掉落表，任务表
 *
 * @param <T>
 */

public class SortableArrayMap<T> {

    private Comparator<T> cmp = null;// 比较器，为null时按自然顺序排序
    private Map<String, T> map = null;
    private T[] array = null;
    /**
     * Set by add, remove and clear and cleared only by toArray; volatile so a write made on
     * another thread is seen by the thread that calls toArray.
     */
    private volatile boolean changed = false;// 是否已经改变
    private boolean sorted = true;// 是否已排序
    /**
     * Class of the first object added; it stays fixed for the life of the map, even across clear.
     */
    private Class<?> cls;

    /**
     * 创建排序数组
     */
    public SortableArrayMap(int capcity, Comparator<T> cmp) {
        this.cmp = cmp;
        int initialCapcity = capcity < 8 ? 8 : capcity;// 最小容量8
        this.map = new ConcurrentHashMap<String, T>(initialCapcity);
    }

    /**
     * 清空内容
     */
    public void clear() {
        array = null;
        changed = true;
        map.clear();
    }

    /**
     * 通过名字获取数据对象
     */
    public T get(String id) {
        return map.get(id);
    }

    /**
     * 是否包含名字为id的对象
     */
    public boolean contains(String id) {
        return map.containsKey(id);
    }

    @SuppressWarnings("unchecked")
    public void add(String id, T t) {
        if (cls == null) {
            cls = t.getClass();
        }
        map.put(id, t);
        changed = true;
    }

    /**
     * 删除一个对象映射
     */
    public void remove(String id) {
        changed = true;
        map.remove(id);
    }

    /**
     * 表明对象已改变,如此后台对象的改变可以交换数据进入到前台来.
     */
    public void update(String id, T t) {// 对老对象进行内容修改
        sorted = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isSorted() {
        return sorted;
    }

    public boolean needToArray() {
        return changed;
    }

    public boolean needSort() {
        return changed || !sorted;
    }

    /**
     * 生成array数组 ,非排序,如需要排序要自行调用sort
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void toArray() {
        if (changed) {
            changed = false;
            if (cls == null) {
                array = null;
            } else {
                // ConcurrentHashMap gives no defined iteration order, which is why sorted is reset
                // below.
                array = map.values().toArray((T[]) (Array.newInstance(cls, map.size())));
            }
            sorted = false;
        }
    }

    /**
     * 对数组副本排序后替换当前数组 注意:T必须支持排序比较
     */
    public void sort() {
        if (!sorted) {
            if (array != null) {
                // Sorting a clone leaves any array already handed out by getArray untouched.
                T[] clone = array.clone();
                Arrays.sort(clone, cmp);
                array = clone;
            }
            sorted = true;
        }
    }

    /**
     * 先映射到array,再排序一次,一般配合needToArray,needSort一起用
     * 注意:T必须支持排序比较
     */
    public void toArrayAndSort() {
        toArray();
        sort();
    }

    /**
     * 获取当前数组
     *
     * @return 生成的数组对象
     */
    public T[] getArray() {
        return array;
    }
}
