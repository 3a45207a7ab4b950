package com.vellator.lovehealth.healthTool.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.ChartUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠趋势图和统计：圆圈显示最新一晚的睡眠时长，趋势为最近 30/90/365 天每晚的睡眠小时数
 */
public class SleepTrendAndStaticsActivity extends BaseTrendActivity {

    private TextView tvValue;
    private TextView tvUnit;
    private String[] timeArray;

    public static void action2SleepTrendAndStaticsActivity(Context context) {
        context.startActivity(new Intent(context, SleepTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        // 睡眠来自设备，没有手动记录
        ll_record.setVisibility(View.GONE);
        staticsListAdapter = new StaticsListAdapter(this, getStatics(recentType));
        statisticsList.setAdapter(staticsListAdapter);
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCircleSection();
        setData(viewList, recentType);
    }

    private void refreshCircleSection() {
        DownItem item = SleepLogic.getInstance().getLatestRecord(this);
        float minutes = getSleepMinutes(item);
        iv_message.setVisibility(View.GONE);
        if (minutes > 0) {
            runFloat(minutes / 60, tvValue, "", new DecimalFormat("##0.0"));
            tvUnit.setText(getUnit());
            startCircleAnimation(getResources().getColor(R.color.health_sport_color));
            tv_summary.setVisibility(View.INVISIBLE);
            tv_title.setText(getString(R.string.last_record, getTitles()));
            tv_time.setText(item.getTime());
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tvValue.setText("- ");
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 睡眠总时长（分钟）
     */
    private static float getSleepMinutes(DownItem item) {
        return SignItemEntity.numberIn(item, "SLEEP_TOTALTIME");
    }

    /**
     * 最近 days 天每条睡眠记录的小时数，按时间从早到晚；同时记下各自的日期
     */
    private float[] getTrendData(int days) {
        List<DownItem> items = DbOperator.getInstance().getAllByType(getType(), days);
        List<Float> values = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            float minutes = getSleepMinutes(items.get(i));
            if (minutes > 0) {
                values.add(minutes / 60);
                times.add(items.get(i).getTime().substring(0, 10));
            }
        }
        timeArray = times.toArray(new String[times.size()]);
        if (values.isEmpty()) {
            return null;
        }
        float[] data = new float[values.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = values.get(i);
        }
        return data;
    }

    private ArrayList<StaticEntity> getStatics(int days) {
        StaticEntity entity = TrendAndStaticLogic.getInstance().getStaticInfoByData(getTrendData(days));
        entity.setName(getTitles());
        entity.setType("1");
        ArrayList<StaticEntity> list = new ArrayList<>();
        list.add(entity);
        return list;
    }

    private void setData(List<View> views, int days) {
        setDaysFontColor(days);
        float[] data = getTrendData(days);
        for (int i = 0; i < views.size(); i++) {
            LinearLayout trendLayout = (LinearLayout) views.get(i).findViewById(R.id.trend_layout);
            views.get(i).findViewById(R.id.no_dara_layout).setVisibility(data == null ? View.VISIBLE : View.GONE);
            if (data != null) {
                ChartUtil.getTimeChartForSign(this, data, 0, new String[]{getString(R.string.sleep)},
                        getString(R.string.sleep), getUnit(), timeArray, null, trendLayout, true, null);
            } else {
                ChartUtil.getTimeChartForEmpty(trendLayout);
            }
        }
        vpAdapter.refresh(views);
        staticsListAdapter.refresh(getStatics(days));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_SLEEP, 7);
                break;
            case R.id.btn_title_right2:
                startActivity(new Intent(this, SleepListActivity.class));
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.rl_30days:
                recentType = 30;
                setData(viewList, recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList, recentType);
                setCurrentStaticTitle(1);
                break;
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList, recentType);
                setCurrentStaticTitle(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "睡眠趋势图统计";
    }

    @Override
    public String getTitles() {
        return "睡眠";
    }

    @Override
    public String getRecentTitle() {
        return "睡眠";
    }

    @Override
    public String getType() {
        return "SLEEP";
    }

    public String getUnit() {
        return "小时";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"睡眠"};
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
