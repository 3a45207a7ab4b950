package android.xutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.xutil.task.BackForeTask;
import android.xutil.task.ForeBackTask;
import android.xutil.xlist.AutoSortArray;
import android.xutil.xlist.DistinctAutoSortArray;
import android.xutil.xlist.Matcher;
import android.xutil.xlist.XList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XutilTest {

    private final List<String> steps = Collections.synchronizedList(new ArrayList<String>());

    private void record(String step) {
        steps.add(step + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@back"));
    }

    private void runTasks(int expectedSteps) throws InterruptedException {
        for (int i = 0; i < 200 && steps.size() < expectedSteps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void tasksRunTheirStepsInOrderOnTheirThreads() throws Exception {
        new BackForeTask(true) {
            @Override
            public void onBack() {
                record("back");
            }

            @Override
            public void onFore() {
                record("fore");
            }
        };
        assertTrue("a task starts once its creator returns", steps.isEmpty());
        runTasks(2);
        assertEquals(List.of("back@back", "fore@main"), steps);

        steps.clear();
        new ForeBackTask(true) {
            @Override
            public void onBack() {
                record("back");
            }

            @Override
            public void onFore() {
                record("fore");
            }
        };
        runTasks(2);
        assertEquals(List.of("fore@main", "back@back"), steps);
    }

    @Test
    public void foreStepStillReportsWhenBackStepFails() throws Exception {
        new BackForeTask(true, false) {
            @Override
            public void onBack() {
                throw new IllegalStateException("no network");
            }

            @Override
            public void onFore() {
                record("fore");
            }
        };
        runTasks(1);
        assertEquals(List.of("fore@main"), steps);
    }

    @Test
    public void sortedArraysKeepOrderAndDistinctness() {
        Comparator<Integer> cmp = Integer::compare;
        AutoSortArray<Integer> sorted = new AutoSortArray<>(2, cmp);
        for (int v : new int[]{5, 1, 4, 1, 3}) {
            sorted.add(v);
        }
        assertArrayEquals(new Integer[]{1, 1, 3, 4, 5}, sorted.toArray());
        assertTrue(sorted.contains(4));
        assertTrue(sorted.remove(1));
        assertArrayEquals(new Integer[]{1, 3, 4, 5}, sorted.toArray());

        DistinctAutoSortArray<Integer> distinct = new DistinctAutoSortArray<>(2, cmp);
        for (int v : new int[]{2, 2, 9, 0}) {
            distinct.add(v);
        }
        assertArrayEquals(new Integer[]{0, 2, 9}, distinct.toArray());
        assertFalse(distinct.contains(5));
    }

    @Test
    public void filteredListFindsAStoredResultByEqualArguments() {
        XList<String> list = new XList<>(4, String::compareTo);
        list.getBack().add("b", "banana");
        list.getBack().add("a", "apple");
        list.getBack().add("c", "cherry");
        list.getBack().toArrayAndSort();
        list.swap();
        Matcher<String> startsWith = (item, args) -> item.startsWith((String) args[0]);
        list.startFilter(startsWith, "b");
        assertTrue(list.retrieveResult(startsWith, new String("b")));
        assertFalse(list.retrieveResult(startsWith, "z"));
    }

    @Test
    public void filterResultsKeepTheirItemsAndFollowNewData() {
        XList<String> list = new XList<>(4, String::compareTo);
        for (String fruit : new String[]{"apple", "banana", "berry", "cherry"}) {
            list.getBack().add(fruit, fruit);
        }
        list.getBack().toArrayAndSort();
        list.swap();
        Matcher<String> has = (item, args) -> item.contains((String) args[0]);
        list.startFilter(has, "b");
        list.filterInResult(has, "y");
        list.startFilter(has, "c");
        assertTrue(list.retrieveResult(has, "y"));
        assertEquals("berry", list.at(0));
        list.retrieveResult(has, "b");
        list.startFilter(has, "p");
        list.retrieveResult(has, "b");
        assertEquals("banana", list.at(0));
        list.getBack().clear();
        list.swap();
        assertEquals(0, list.size());
    }
}
