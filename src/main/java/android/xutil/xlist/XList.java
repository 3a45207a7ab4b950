/*
 * Adds filtering over the fore snapshot of BackForeDataSet: while a filter is active, size, at and
 * the iterator read a filtered buffer instead of the fore array. startFilter fills the buffer from
 * the fore set, filterInResult narrows the current buffer, and each run records its output in a
 * history keyed by matcher and arguments that retrieveResult can restore without filtering again.
 * swap reruns only the most recent matcher against the new fore data. The filter methods lock the
 * instance, but swap, size, at and the iterator do not.
 */
package android.xutil.xlist;

import android.xutil.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 可过虑列表<br>
 * 这东西是跟着渲染线程走，所以一般是不锁操作内容，只锁存取对<br>
 *
 * @param <T>
 */
public class XList<T> extends BackForeDataSet<T> implements Iterable<T> {

    public XList(int capcity, Comparator<T> cmp) {
        super(capcity, cmp);
    }

    /**
     * Only the first count slots are meaningful; later slots may hold items from an earlier run.
     */
    private T[] filtedArray;// 过虑后的缓冲区
    private int count = 0;// 过虑后的数量记录
    private boolean inFilter = false;// 是否正在过虑
    private Matcher<T> lastFilterMatch = null;// 最后一次过虑的匹配口
    private Object[] lastArg = null;

    public boolean inFilter() {
        return inFilter;
    }

    /**
     * 对前台数据集进行过虑，并保存过虑结果
     *
     * @param lastFilterMatch
     * @param lastArg
     */
    public synchronized void startFilter(Matcher<T> lastFilterMatch, Object... lastArg) {
        // A null matcher or an empty fore set leaves all previous filter state, including
        // inFilter, as it was.
        if (lastFilterMatch == null || super.size() == 0) { // 空闭合过虑
            return;
        }
        this.lastFilterMatch = lastFilterMatch;
        this.lastArg = lastArg;
        // The buffer is reused across runs and replaced by a fore clone only when missing or
        // shorter, so it always has room for every match.
        if (filtedArray == null || filtedArray.length < super.size()) {
            filtedArray = super.getFore().clone();
        }
        count = 0;
        for (int i = 0; i < super.size(); i++) {
            T item = super.at(i);
            if (lastFilterMatch.match(item, lastArg)) {
                filtedArray[count] = item;
                ++count;
            }
        }
        inFilter = true;
        // The history gets its own clone, so later in-place reuse of filtedArray cannot alter a
        // stored result.
        pushResult(filtedArray.clone(), count, lastFilterMatch, lastArg);
    }

    public class Result {
        public T[] array = null;
        public int count = 0;
        public Matcher<T> match = null;
        public Object[] args = null;
    }

    private ArrayList<Result> results = new ArrayList<Result>(8);// 默认容量8

    /**
     * 清空结果集列表
     */
    public synchronized void clearHistoryResults() {
        results.clear();
    }

    /**
     * 在结果中再过虑，未处于过虑状态时等同于startFilter
     *
     * @param lastFilterMatch
     * @param lastArg
     */
    public synchronized void filterInResult(Matcher<T> lastFilterMatch, Object... lastArg) {
        if (!inFilter()) {// 刚开始的过虑
            startFilter(lastFilterMatch, lastArg);
            return;
        }
        if (lastFilterMatch == null) {
            return;
        }
        // With nothing left to narrow, the empty result is still recorded under the new condition,
        // while lastFilterMatch keeps its old value.
        if (count == 0) { // 空闭合过虑
            pushResult(filtedArray, count, lastFilterMatch, lastArg);
            return;
        }
        this.lastFilterMatch = lastFilterMatch;
        this.lastArg = lastArg;
        int fcount = 0;
        // Example: with count 5 and 2 matches, fcount ends at 2 and slots 2 to 4 keep their
        // earlier items.
        T[] filtedArray = this.filtedArray.clone();// 中间过虑缓冲区为了避免arraycopy复制数据初始化构造
        for (int i = 0; i < count; i++) {
            if (lastFilterMatch.match(this.filtedArray[i], lastArg)) {
                filtedArray[fcount] = this.filtedArray[i];
                ++fcount;
            }
        }
        this.filtedArray = filtedArray;
        count = fcount;
        inFilter = true;
        pushResult(this.filtedArray.clone(), this.count, lastFilterMatch, lastArg);
    }

    /**
     * 找回已经过虑的结果，仍然属于过虑状态,根据条件和结果缓冲索引<br>
     * 如果匹配不到,返回false
     *
     * @param lastFilterMatch
     * @param lastFilterArgs
     * @return
     */
    public synchronized boolean retrieveResult(Matcher<T> lastFilterMatch, Object... lastFilterArgs) {
        Result r = findResult(lastFilterMatch, lastFilterArgs);
        if (r != null) {
            // Restoring leaves lastFilterMatch and lastArg unchanged, so a later swap reruns the
            // previously applied condition.
            filtedArray = r.array.clone();// startFilter reuses filtedArray in place
            count = r.count;
            inFilter = true;
            return true;
        }
        return false;
    }

    /**
     * 查找过虑结果
     *
     * @param lastFilterMatch
     * @param lastFilterArgs
     * @return
     */
    private synchronized Result findResult(Matcher<T> lastFilterMatch, Object... lastFilterArgs) {
        for (Result r : results) {
            // Returns the first history entry whose matcher and argument array both compare equal
            // through Util.equal.
            if (Util.equal(r.match, lastFilterMatch) && Util.equal(r.args, lastFilterArgs)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 查找与result条件相同的已有结果，找到则再次加入结果列表
     *
     * @param result
     */
    private synchronized void pushResult(Result result) {
        Result ret = findResult(result.match, result.args);
        if (ret != null) {
            results.add(ret);
        }
    }

    /**
     * 保持过虑结果，如果已存在相同条件的结果，则更新其数组和数量
     *
     * @param objects
     * @param count
     * @param match
     * @param args
     */
    private synchronized void pushResult(T[] objects, int count, Matcher<T> match, Object... args) {
        // Reusing an entry means retrieveResult for that condition gets the newest output.
        Result r = findResult(match, args);
        if (r == null) {
            r = new Result();
            r.match = match;
            r.args = args;
            results.add(r);
        }
        r.array = objects;
        r.count = count;
    }

    public synchronized void finishFilter() {
        // The buffer and history are kept, so retrieveResult can bring a result back later.
        inFilter = false;
    }

    private void reFilter() {
        if (inFilter() && lastFilterMatch != null) {
            // Reruns the last condition against the new fore data; earlier chained filters are not
            // reapplied. New fore data that is empty leaves nothing matched.
            count = 0;
            startFilter(lastFilterMatch, lastArg);
        }
    }

    @Override
    public void swap() {
        super.swap();
        // Runs after the fore array is replaced, so an active filter is rebuilt against the new
        // data.
        reFilter();
    }

    @Override
    public int size() {
        return inFilter ? count : super.size();
    }

    @Override
    public T at(int index) {
        return inFilter ? filtedArray[index] : super.at(index);
    }

    @Override
    public void clear() {
        // Leaving filter mode first makes size and at fall back to the fore set, which is then
        // emptied; the result history stays.
        finishFilter();
        super.clear();
    }

    public Matcher<T> getLastFilterMatch() {
        return lastFilterMatch;
    }

    public Object[] getLastArg() {
        return lastArg;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {

            private int index = 0;

            @Override
            public boolean hasNext() {
                // size is read on every call, so the bound follows filter changes made while
                // iterating.
                return index < size();
            }

            @Override
            public T next() {
                return at(index++);
            }

            @Override
            public void remove() {
                // Removal throws IllegalAccessError, an Error rather than
                // UnsupportedOperationException.
                throw new IllegalAccessError();
            }
        };
    }
}
