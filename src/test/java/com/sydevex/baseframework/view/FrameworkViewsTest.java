package com.sydevex.baseframework.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkViewsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * One gesture: down, move and up, spread over a second.
     */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void numberPickerReportsTheWheelItemWithinItsBounds() {
        NumberPicker picker = new NumberPicker(activity, new String[]{"0.5", "1", "1.5", "2"},
                new NumberPicker.OnPickListener() {
                    @Override
                    public void onDone(int index) {
                        calls.add("done " + index);
                    }

                    @Override
                    public void onCancle() {
                        calls.add("cancel");
                    }
                });
        WheelView wheel = picker.getWheelView();
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(7);
        // Not cyclic: 7 is past the last of four items, so it is ignored and the item stays 2.
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);
        // Cyclic: -1 wraps to the last index, 3.
        assertEquals(3, wheel.getCurrentItem());
        wheel.setCyclic(false);
        // A drag far past the first item stops at 0, not beyond it; the reverse drag stops at 3.
        drag(wheel, 0, 2000);
        assertEquals(0, wheel.getCurrentItem());
        drag(wheel, 2000, 0);
        assertEquals(3, wheel.getCurrentItem());

        picker.show();
        wheel.getRootView().findViewById(R.id.numberpicker_done).performClick();
        // One tap on done reports "done 3" and then "cancel", in that order.
        assertEquals(Arrays.asList("done 3", "cancel"), calls);
        // Showing the picker dims the window; dismissing it must restore alpha to exactly 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void datePickerDaysFollowTheYearAndMonth() {
        // Starts at 2020, month index 0 and day index 30, i.e. 31 January.
        DatePicker picker = new DatePicker(activity, DatePicker.getYearArr(), DatePicker.getIndexOfTheYear("2020"),
                0, 30, new DatePicker.OnDatePickListener() {
                    @Override
                    public void onDone(String year, String month, String day) {
                        calls.add(year + "-" + month + "-" + day);
                    }

                    @Override
                    public void onCancle() {
                    }
                });
        View done = picker.getWvDay().getRootView().findViewById(R.id.numberpicker_done);
        picker.show();
        // Expected in order: 2020-01-31, then February clamps the day to 29 (a leap year), then
        // 2019 February to 28. March with day index 30 gives 31.
        done.performClick();
        picker.getWvMonth().setCurrentItem(1);
        picker.show();
        done.performClick();
        picker.getWvYear().setCurrentItem(DatePicker.getIndexOfTheYear("2019"));
        picker.show();
        done.performClick();
        picker.getWvMonth().setCurrentItem(2);
        picker.getWvDay().setCurrentItem(30);
        picker.show();
        done.performClick();
        assertEquals(Arrays.asList("2020-01-31", "2020-02-29", "2019-02-28", "2019-03-31"), calls);
    }

    @Test
    public void multiStateViewShowsOneStateAndRetriesFromIt() {
        MultiStateView view = new MultiStateView(activity, null);
        View content = new View(activity);
        view.addView(content);
        view.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                calls.add("retry");
            }
        });
        // State 2 shows the empty view, 1 the error view and 0 the content. The view for a state
        // is added as the last child.
        view.setViewState(2);
        View empty = view.getTextView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(empty, view.getChildAt(view.getChildCount() - 1));
        // Taps on both the empty view and the error view call click, so two "retry" entries are
        // expected.
        empty.performClick();
        view.setViewState(1);
        assertEquals(View.GONE, empty.getVisibility());
        View error = view.getChildAt(view.getChildCount() - 1);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        view.setViewState(0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(Arrays.asList("retry", "retry"), calls);
    }

    @Test
    public void recyclerAdapterBindsItemsAndReportsTheClickedPosition() {
        BaseRecyclerViewAdapter<String, BaseRecyclerViewViewHolder> adapter =
                new BaseRecyclerViewAdapter<String, BaseRecyclerViewViewHolder>(activity) {
                    @Override
                    protected void convert(BaseRecyclerViewViewHolder holder, String item, int position) {
                        holder.getTextView(android.R.id.text1).setText(item);
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return android.R.layout.simple_list_item_1;
                    }

                    @Override
                    public int getType(int position) {
                        return 0;
                    }
                };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                calls.add("click " + position);
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        adapter.refresh(Arrays.asList("a", "b", "c"));
        // Measured and laid out by hand, with 800px room for all three rows, since no frame pass
        // runs here.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(3, recyclerView.getChildCount());
        assertEquals("c", ((TextView) recyclerView.getChildAt(2)).getText().toString());
        recyclerView.getChildAt(2).performClick();
        assertEquals(Arrays.asList("click 2"), calls);
    }
}
