package com.vellator.lovehealth.healthTool.heartjump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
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
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率趋势图和统计：圆圈显示所选（或最新）记录的心率，趋势为最近 30/90/365 天每条记录的心率
 */
public class HeartJumpTrendAndStaticsActivity extends BaseTrendActivity {

    private static DownItem mItem;
    private float[] limitLines = {60f, 100f};
    /** 按 getBPRankForHeart 的级别（0 偏低、1 正常、3 偏高，不给 2）取的心率提示；它不设 suggest */
    private static final String[] RANK_WORDS = {"心率偏低，有不适请咨询医生！", "心率正常", "", "心率偏高，有不适请咨询医生！"};
    private TextView tvValue;
    private TextView tvUnit;
    private String[] timeArray;

    /**
     * item 为空时显示最新的心率记录
     */
    public static void action2HeartJumpTrendAndStaticsActivity(Context context, DownItem item) {
        mItem = item;
        context.startActivity(new Intent(context, HeartJumpTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        // 心率来自设备，没有手动记录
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
        DownItem item = mItem != null ? mItem : TrendAndStaticLogic.getInstance().getLastByType(getType());
        float value = getHeartRate(item);
        iv_message.setVisibility(View.GONE);
        if (value > 0) {
            runFloat(value, tvValue, "");
            tvUnit.setText(getUnit());
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getBPRankForHeart(value);
            startCircleAnimation(getResources().getColor(rank.colorID));
            tv_summary.setText(RANK_WORDS[rank.rankIndex]);
            tv_summary.setTextColor(getResources().getColor(rank.colorID));
            tv_title.setText(getString(R.string.last_record, getTitles()));
            tv_time.setText(item.getTime());
            tv_time.setVisibility(View.VISIBLE);
            tv_summary.setVisibility(View.VISIBLE);
        } else {
            tvValue.setText("- ");
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    private static float getHeartRate(DownItem item) {
        return SignItemEntity.numberIn(item, "HR_LATEST");
    }

    /**
     * 最近 days 天有心率的记录，按时间从早到晚；同时记下各自的日期
     */
    private float[] getTrendData(int days) {
        List<DownItem> items = DbOperator.getInstance().getAllByType(getType(), days);
        List<Float> values = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            float value = getHeartRate(items.get(i));
            if (value > 0) {
                values.add(value);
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
                ChartUtil.getTimeChartForSign(this, data, 0, new String[]{getString(R.string.bpm), "", "", getString(R.string.normal_area, getTitles())},
                        getString(R.string.bpm), getString(R.string.bpm_unit), timeArray, ChartUtil.getNewlimitLines(limitLines, timeArray), trendLayout, true, null);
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
                screenShare(ShareVellaTor.BusinType.SHARE_HEART_JUMP_TREND, 7);
                break;
            case R.id.btn_title_right2:
                startActivity(new Intent(this, HeartJumpListActivity.class));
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
        return "心率趋势图统计";
    }

    @Override
    public String getTitles() {
        return "心率";
    }

    @Override
    public String getRecentTitle() {
        return "心率";
    }

    @Override
    public String getType() {
        return "HR";
    }

    public String getUnit() {
        return "次/分";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"心率"};
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
