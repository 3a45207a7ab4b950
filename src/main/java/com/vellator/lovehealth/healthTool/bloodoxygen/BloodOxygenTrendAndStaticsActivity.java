/*
 * Shows the most recent blood-oxygen (SPO2) record in an animated circle, draws a trend chart on
 * each page of viewList for a range of 30, 90 or 365 days, and lists statistics for that range.
 * onCreate fills the circle from TrendAndStaticLogic's last SPO2 record, builds the statistics
 * adapter, then calls setData. A range tap sets recentType and calls setData again, which redraws
 * every chart and refreshes the same adapter. Chart data and statistics both come from
 * BloodOxgenLogic, and the 94 and 100 limit lines bound the band labelled as the normal area.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血氧趋势图和统计
 */
public class BloodOxygenTrendAndStaticsActivity extends BaseTrendActivity {
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvValueUnit;
    /**
     * Lower and upper SPO2 values passed to ChartUtil as limit lines on every trend chart; the
     * chart legend labels them as the normal area.
     */
    private float[] limitLines = new float[]{94, 100};
    /**
     * Latest reading parsed in initCircleSection; stays 0 when there is no last record or its item
     * list is empty.
     */
    private float value;

    @Override
    public String[] getLabels() {
        return new String[]{"血氧"};
    }

    @Override
    public String getRecentTitle() {
        return "血氧";
    }

    /**
     * Starts the screen with no extras; everything shown is loaded from the logic singletons in
     * onCreate.
     */
    public static void actionToBloodOxygenTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, BloodOxygenTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initStaticsSection must run before setData, because setData calls refresh on the
        // staticsListAdapter that initStaticsSection creates.
        initCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                return;
            case R.id.btn_title_right2:
                BloodOxygenListActivity.actionToBloodOxygenListActivity(BloodOxygenTrendAndStaticsActivity.this);
                break;
            case R.id.rl_30days:
                // Each range button stores its day count in recentType, redraws charts and
                // statistics for it, and highlights statistics tab 0, 1 or 2 to match.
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
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_OXYGEN_TREND, 12);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.tv_spo2_lst:
                // Opens the continuous view with the latest SPO2 record, which that view receives
                // through a static field set by its launcher.
                ContinuousBloodOxygenTrendAndStaticsActivity.actionToContinuousBloodOxygenTrendAndStaticsActivity(BloodOxygenTrendAndStaticsActivity.this, TrendAndStaticLogic.getInstance().getLastByType(getType()));
                break;
            default:
                break;
        }
    }

    private void initCircleSection() {
        // Inflates the circle layout into rlCircle; the value, unit and combined value-unit texts
        // are looked up in it, and the combined one is hidden.
        RelativeLayout circle = (RelativeLayout) LayoutInflater.from(this).
                inflate(R.layout.circle_normal2, rlCircle);
        this.tvValue = (TextView) circle.findViewById(R.id.tv_value);
        this.tvUnit = (TextView) circle.findViewById(R.id.tv_unit);
        this.tvValueUnit = (TextView) circle.findViewById(R.id.tv_value_unit);
        tvValueUnit.setVisibility(View.GONE);
        ll_record.setVisibility(View.GONE);
        // The last "SPO2" record holds a JSON array of SpecificValueItem in its value, and only
        // the first element is shown. With no record, a null value or an empty array, the circle
        // texts are left unset.
        DownItem downItem = TrendAndStaticLogic.getInstance().getLastByType(getType());
        if (downItem != null && null != downItem.getValue()) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List<SpecificValueItem> specificValueItems = gson.fromJson(downItem.getValue(), new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            if (specificValueItems != null && specificValueItems.size() > 0) {
                // Float.valueOf throws if values is null or not numeric; a string "97" gives 97.0.
                this.value = Float.valueOf(specificValueItems.get(0).getValues());
                int colorId = 0;
                // An explicit status wins: it is parsed as an int and mapped through
                // getColorForSign. Otherwise the color comes from ranking the numeric value with
                // getSP02Rank. Integer.valueOf throws for a non-numeric status.
                if (!TextUtils.isEmpty(specificValueItems.get(0).getStatus())) {
                    colorId = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(specificValueItems.get(0).getStatus()));
                } else {
                    colorId = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSP02Rank(this.value).colorID;
                }

                // A non-empty list field makes the link to the continuous view visible; otherwise
                // its visibility is left as the layout sets it.
                if (!TextUtils.isEmpty(specificValueItems.get(0).getList())) {
                    tv_spo2_lst.setVisibility(View.VISIBLE);
                }
                runFloat(this.value, this.tvValue, "");
                startCircleAnimation(this.getResources().getColor(colorId));
                String suggesst = "";
                // The record's own suggestion takes precedence and the rank's suggestion is the
                // fallback; the summary is drawn in the same color as the circle.
                if (!TextUtils.isEmpty(specificValueItems.get(0).getSuggests())) {
                    suggesst = specificValueItems.get(0).getSuggests();
                } else {
                    suggesst = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSP02Rank(this.value).suggest;
                }
                tv_summary.setText(suggesst);
                tv_summary.setTextColor(this.getResources().getColor(colorId));
                this.tvUnit.setText(this.getUnit());
                tv_title.setText(getString(R.string.last_record, getTitles()));
                tv_time.setText(downItem.getTime());
            }
        }
    }

    private void initStaticsSection() {
        // Loads statistics for the initial recentType, highlights the first statistics tab, and
        // labels the unit column with the "%" from getUnit.
        ArrayList<StaticEntity> list = BloodOxgenLogic.getInstance().getRecentSP02(recentType);
        staticsListAdapter = new BloodOxygenStaticsListAdapter(this, list);
        statisticsList.setAdapter(staticsListAdapter);
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, this.getUnit()));
    }

    private void setData(List<View> viewList, int days) {
        // Every page in viewList gets the same day range and limit lines; then the pager and the
        // statistics list are refreshed with data for the same days.
        setDaysFontColor(days);
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            View trendLayout = view.findViewById(R.id.trend_layout);
            View noDataLayout = view.findViewById(R.id.no_dara_layout);
            createTrend(trendLayout, noDataLayout, days, limitLines);
        }
        vpAdapter.refresh(viewList);
        ArrayList<StaticEntity> list = BloodOxgenLogic.getInstance().getRecentSP02(days);
        staticsListAdapter.refresh(list);
    }

    private void createTrend(View view, View noDataLayout, int days, float[] limitLines) {
        // noDataLayout shows when the data is null or empty; an empty non-null array still goes
        // through the chart branch.
        float[] ihbData = BloodOxgenLogic.getInstance().getTrendData(days);
        noDataLayout.setVisibility((ihbData == null || ihbData.length <= 0) ? View.VISIBLE : View.GONE);
        if (ihbData != null) {
            // Time labels are read from BloodOxgenLogic after getTrendData(days). Each "yyyy-MM-dd
            // HH:mm" entry is rewritten in the same array as "yyyy-MM-dd", so hour and minute are
            // dropped.
            String[] times = BloodOxgenLogic.getInstance().getTimeArray();
            for (int i = 0; i < times.length; i++) {
                String time = times[i];
                Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm");
                times[i] = DateUtil.dateToString(date, "yyyy-MM-dd");
            }
            // getNewlimitLines receives the 94/100 pair and the time labels. Its result goes to
            // the chart with four legend labels, the last being the normal-area label built from
            // getTitles.
            float[][] newLimitLines = ChartUtil.getNewlimitLines(limitLines, times);
            ChartUtil.getTimeChartForSign(this, ihbData, 0, new String[]{getString(R.string.blood_oxygen), "",
                    "", getString(R.string.normal_area, this.getTitles())}, getString(R.string.blood_oxygen), getString(R.string.unit_blood_oxygen), times, newLimitLines, (LinearLayout) view, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) view);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血氧趋势图统计";
    }

    @Override
    public String getTitles() {
        return "血氧";
    }

    @Override
    public String getType() {
        // Key used with getLastByType, both for the circle and when opening the continuous view.
        return "SPO2";
    }

    public String getUnit() {
        // Unit shown next to the circle value and in the statistics unit label.
        return "%";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
