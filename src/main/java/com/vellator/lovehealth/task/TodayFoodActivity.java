/*
 * Shows one day of a user's diet plan: a horizontal strip of plan dates above a ViewPager whose
 * five fixed pages are switched in code rather than by swiping through content. The first load and
 * each date tap go through netWorkData to FoodFragmentLogic, and the result comes back through the
 * observer methods onSuccess or onFailed. onSuccess stores the entity and initDate picks the page,
 * while onFailed shows the error page, whose retry calls back into callback(). The activity
 * registers as an observer in onCreate and unregisters in onDestroy, so replies only arrive while
 * it is alive.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayFoodActivity extends BaseForegroundAdActivity implements FoodFragmentObserver,
        NotNetworkCallbackInterface, View.OnClickListener {
    /**
     * Pages in fixed order, and the rest of the class casts them by index: 0 blank placeholder, 1
     * no-task, 2 no-food, 3 content, 4 request error. Reordering the list breaks those casts.
     */
    private List<BasePager> lists;
    private ViewPager viewPager;
    private MyAdapter myAdapter;
    private Context context = this;
    private boolean falg = false;
    private View view;
    private TextView titleRight;
    private TodayFoodEntity todayFoodEntity;
    Date date = new Date(System.currentTimeMillis());
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Defaults to today as yyyy-MM-dd, formatted when the activity object is built. If an intent
     * is present, onCreate replaces it with the intent's "time" extra.
     */
    private String time = format.format(date);
    /**
     * Set only by a date tap and null before that.
     */
    private String selectTime;
    private View v;
    private List<DateEntity> cycleTime;
    private DateAdapter adapter;
    private RecyclerView listView;
    private String planId = "";
    private LinearLayoutManager adapterManager;

    @Override
    protected String getBaiduCountPageName() {
        return "今日饮食页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_food_new);
        // Registered before the first request so that its reply reaches onSuccess or onFailed.
        FoodFragmentLogic.getInstance().addObserver(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            time = intent.getStringExtra("time");
            planId = intent.getStringExtra("planId");
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        v = findViewById(R.id.view);
        listView = (RecyclerView) findViewById(R.id.listview);
        // The date strip and its divider stay hidden until initDate shows them.
        v.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        lists = new ArrayList<BasePager>();
        lists.add(new EmptyPager(context));
        lists.add(new TodayTaskEmptyPager(context));
        lists.add(new TodayFoodEmptyPager(context));
        lists.add(new TodayFoodPager(context, TodayFoodActivity.this, planId));
        // The error page's retry button reaches callback() through the registration on the next
        // line.
        lists.add(new RequestDataErrorPager(context));
        ((RequestDataErrorPager) lists.get(4)).register(this);
        cycleTime = DateUtils.getCycleTime(UserCache.getInstance().getPlanStartTime(),
                UserCache.getInstance().getPPlanEndTime(), 6);
        adapter = new DateAdapter(this, cycleTime, time);
        adapterManager = new LinearLayoutManager(this);
        adapterManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(adapterManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                falg = true;
                DateEntity entity = cycleTime.get(position);
                // The tapped day becomes selectTime, which retries and the content page then use.
                selectTime = entity.date;
                netWorkData(selectTime);
                adapter.setSelevtItem(position);
                adapter.setFlag(false);
                adapter.notifyDataSetChanged();
            }
        });
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        // Loads the initial day and scrolls the strip toward it.
        netWorkData(time);
        getLocation(time);
        TextView title_text_center = (TextView) this.findViewById(R.id.text_title_center);
        titleRight = (TextView) this.findViewById(R.id.btn_title_right);
        title_text_center.setText(getString(R.string.today_food));
        this.findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        FoodFragmentLogic.getInstance().removeObserver(this);
        ((RequestDataErrorPager) lists.get(4)).unregister(this);
        super.onDestroy();
    }

    public TodayFoodEntity getTodayFoodEntity() {
        return todayFoodEntity;
    }


    public DateAdapter getDateAdapter() {
        return adapter;
    }

    public List<DateEntity> getDateEntity() {
        return cycleTime;
    }

    /**
     * Scrolls the strip so that the matching day sits third from the left, so a match at index 10
     * scrolls to 8. Matches in the last four positions are clamped to size minus 5. With size 20
     * and a match at 18, both branches post, first 16 and then 15, and the later post, 15, wins. A
     * match at index 0 to 2 that is not in the last four does not scroll.
     */
    public void getLocation(String selectTime) {
        for (int i = 0; i < cycleTime.size(); i++) {
            DateEntity entity = cycleTime.get(i);
            if (entity.date.equals(selectTime) && i > 2) {
                final int location = i - 2;
                // Posted to run 100 ms later on the main looper, after onCreate has set the layout
                // manager and adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapterManager.scrollToPositionWithOffset(location, 0);
                        adapterManager.setStackFromEnd(true);
                    }
                }, 100L);

            }
            if (entity.date.equals(selectTime) && i > (cycleTime.size() - 5)) {
                final int location = cycleTime.size() - 5;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapterManager.scrollToPositionWithOffset(location, 0);
                        adapterManager.setStackFromEnd(true);
                    }
                }, 100L);

            }
        }
    }

    /**
     * When offline, only a toast is shown and the current page stays. When online, both empty
     * pages are hidden and the blank page 0 is shown while the request runs.
     */
    private void netWorkData(String time) {
        // 判断网络是否连接
        if (NetUtil.isNetworkAvailable(context)) {
            ((TodayTaskEmptyPager) lists.get(1)).haidView();
            ((TodayFoodEmptyPager) lists.get(2)).haidView();
            viewPager.setCurrentItem(0);
            FoodFragmentLogic.getInstance().getData(time);
        } else {
            Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Picks the page from the result: retcode 17 shows the no-task page and hides the date strip;
     * a day without food entries shows the no-food page; otherwise the content page is shown.
     */
    private void initDate() {
        ((TodayTaskEmptyPager) lists.get(1)).display();
        ((TodayFoodEmptyPager) lists.get(2)).display();
        if (todayFoodEntity.getRetcode() == 17) {
            v.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1, false);
        } else if (todayFoodEntity.data == null || todayFoodEntity.data.diet == null || todayFoodEntity.data.diet.isEmpty()) {
            viewPager.setCurrentItem(2, false);
            v.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setCurrentItem(3, false);
            v.setVisibility(View.VISIBLE);
            // The title button appears only when the charge text is non-empty, and the click
            // handler shows that text.
            if (TextUtils.isEmpty(todayFoodEntity.data.charge)) {
                titleRight.setVisibility(View.INVISIBLE);
            } else {
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setText(getString(R.string.special_enjoin_short));
                titleRight.setTextColor(0xffe52e2e);
                titleRight.setOnClickListener(this);
                titleRight.setPadding(10, 1, 10, 1);
                titleRight.setBackgroundResource(R.drawable.today_food_remind);
            }
            listView.setVisibility(View.VISIBLE);
            // The content page receives the entity and the selected day, which is null until a
            // date is tapped.
            lists.get(3).initData(todayFoodEntity, selectTime);
        }
    }

    public String getTime() {
        return selectTime;
    }

    @Override
    public void onSuccess(String token, BaseEntity resultEntity) {
        // This cast requires that FoodFragmentLogic delivers a TodayFoodEntity to this callback.
        todayFoodEntity = (TodayFoodEntity) resultEntity;
        initDate();
    }

    @Override
    public void onFailed(int retCode, String reason) {
        if (!TextUtils.isEmpty(reason)) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }

        // Switches to the error page, whose retry leads to callback().
        viewPager.setCurrentItem(4);
    }


    @Override
    public void callback() {
        // Retries with selectTime, or with the initially shown day before any date tap.
        netWorkData(selectTime != null ? selectTime : time);
    }

    /**
     * Serves the five fixed pages. Each item object is the page's root view, which is why
     * isViewFromObject compares by identity. Views are added to and removed from viewPager, the
     * same container the pager passes in.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager.removeView(lists.get(position).getRootView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewPager.addView(lists.get(position).getRootView());
            return lists.get(position).getRootView();
        }

    }

    @Override
    public void onClick(View v) {
        // Attached only in the branch where charge is non-empty, and shows that text in the enjoin
        // dialog.
        HaloToast.showEnjoinDialog(this, getString(R.string.special_enjoin), todayFoodEntity.data.charge);
    }

}
