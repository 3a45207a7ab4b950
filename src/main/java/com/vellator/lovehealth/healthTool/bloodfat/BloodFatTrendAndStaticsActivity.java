/*
 * Shows one blood-fat measurement item as a ring with its latest value, plus a trend chart and
 * statistics that can be switched between 30, 90 and 365 days. All input travels through static
 * fields. actionToBloodFatTrendAndStaticsActivity stores the item and time, and initPara derives
 * the type, title, unit and normal-range limits before the activity starts. onCreate finishes at
 * once if no item was stored. Otherwise it builds the ring, the statistics list and the charts in
 * that order, because setData refreshes the adapter that initStaticsSection creates. Chart and
 * statistics data come from BloodFatLogic for the item's id and the selected period.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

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

import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodFatTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * Normal range as {low, high}, or null when the item lacks either bound; it is passed to the
     * chart as limit lines.
     */
    private static float[] limitLines;
    private static String currentTitle;
    private static float currentBwValue;

    private TextView tvValue, tvUnit;
    private static String currentLabel;
    private static String currentBWType;
    private static SpecificValueItem specificValueItem;
    private static String currentUnit;
    private static String currentTime;
    /**
     * Prints at least one integer digit and exactly two decimals; for example, 4.5 shows as 4.50
     * and 0.456 as 0.46.
     */
    private DecimalFormat dfBMI = new DecimalFormat("##0.00");

    /**
     * Always set to 25 by initPara, then passed on as the share type and to the item-list screen.
     */
    private static int type;

    public static void actionToBloodFatTrendAndStaticsActivity(
            Context context,
            SpecificValueItem specificValueItem, String time) {
        // Arguments are kept in static fields because the intent carries no extras, and a later
        // call replaces them for any instance still open.
        BloodFatTrendAndStaticsActivity.specificValueItem = specificValueItem;
        BloodFatTrendAndStaticsActivity.currentTime = time;
        initPara(specificValueItem);
        Intent intent = new Intent(context,
                BloodFatTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getType() {
        return "BLOODFAT";
    }

    @Override
    public String[] getLabels() {
        String[] result = new String[1];
        result[0] = currentLabel;
        return result;

    }

    @Override
    public String getTitles() {
        return currentTitle;
    }

    @Override
    public String getRecentTitle() {
        return currentTitle;
    }

    public String getUnit() {
        return currentUnit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static item is null when the screen starts without the helper; finishing here keeps
        // the code below from reading a null item.
        if (specificValueItem == null) {
            finish();
            return;
        }
        initCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    private void initCircleSection() {
        RelativeLayout rlCircleLayout = (RelativeLayout) LayoutInflater.from(
                this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) rlCircleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) rlCircleLayout.findViewById(R.id.tv_unit);
        ll_record.setVisibility(View.GONE);
        runFloat(currentBwValue, tvValue, "", dfBMI);
        int colorRes = R.color.common_green;
        // The ring is green by default. When a status is present it must be integer text, which
        // HealthRankUtil maps to a colour for the current user.
        if (!TextUtils.isEmpty(specificValueItem.getStatus())) {
            colorRes = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(specificValueItem.getStatus()));
        }

        startCircleAnimation(getResources().getColor(colorRes));
        tv_summary.setText(specificValueItem.getSuggests());
        tv_summary.setTextColor(getResources().getColor(colorRes));
        tvUnit.setText(getUnit());
        tv_title.setText(getString(R.string.last_record, getTitles()));
        tv_time.setText(currentTime);
    }

    private void initStaticsSection() {
        ArrayList<StaticEntity> staticsEntiityList = BloodFatLogic.getInstance()
                .getRecentBF(currentTitle, currentBWType, recentType);
        // Both limits stay 0 unless the item has both a low and a high bound, and both bounds must
        // parse as floats.
        float limit1 = 0f;
        float limit2 = 0f;
        if (!TextUtils.isEmpty(specificValueItem.getLow()) && !TextUtils.isEmpty(specificValueItem.getHight())) {
            limit1 = Float.valueOf(specificValueItem.getLow());
            limit2 = Float.valueOf(specificValueItem.getHight());
        }

        staticsListAdapter = new BodyFatStaticsListAdapter(this,
                staticsEntiityList, currentBWType, limit1, limit2);
        statisticsList.setAdapter(staticsListAdapter);
        // Index 0 is the same title that the 30-day button selects.
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit,
                getUnit()));
    }

    /**
     * Redraws each page's chart for the period, then reloads the statistics. getRecentBF calls
     * getTrendData again, so BloodFatLogic's timeArray is rebuilt only after the charts have used
     * it.
     */
    private void setData(List<View> viewList, int recentType) {
        setDaysFontColor(recentType);
        for (int i = 0; i < viewList.size(); i++) {
            createTrend(viewList.get(i).findViewById(R.id.trend_layout),
                    viewList.get(i).findViewById(R.id.no_dara_layout), currentBWType,
                    recentType, limitLines);
        }
        vpAdapter.refresh(viewList);
        ArrayList<StaticEntity> staticsEntiityList = BloodFatLogic.getInstance()
                .getRecentBF(currentTitle, currentBWType, recentType);
        staticsListAdapter.refresh(staticsEntiityList);
    }

    private void createTrend(View trendLayout, View noDataLayout, String bwType, int recentType, float[] limitLines) {
        float[] bwValueArray = BloodFatLogic.getInstance().getTrendData(bwType,
                recentType);
        // A null or empty series makes the no-data view visible; any other series hides it.
        if (bwValueArray == null || bwValueArray.length <= 0) {

            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }

        if (bwValueArray != null && bwValueArray.length > 0) {
            // Read straight after getTrendData so that the times line up with bwValueArray index
            // for index.
            String[] timeArray = BloodFatLogic.getInstance().getTimeArray();

            for (int i = 0; i < timeArray.length; i++) {
                // Converts each time from "yyyy-MM-dd HH:mm" to "yyyy-MM-dd", dropping the clock
                // time. The change is made in place in BloodFatLogic's shared array.
                timeArray[i] = DateUtil.dateToString(DateUtil.stringtoDate(
                        timeArray[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
            }
            float[][] newLimitLines = ChartUtil.getNewlimitLines(limitLines, timeArray);
            // With limit lines the chart gets four labels (the item title, two blanks and the
            // normal-area text); without them it gets only the title.
            String[] sLimitLines = newLimitLines != null ? new String[]{currentTitle, "",
                    "", getString(R.string.normal_area, getTitles())} : new String[]{currentTitle};

            ChartUtil.getTimeChartForSign(BloodFatTrendAndStaticsActivity.this, bwValueArray, 0,
                    sLimitLines, currentTitle, getString(R.string.unit_bw,
                            currentUnit), timeArray, newLimitLines,
                    (LinearLayout) trendLayout, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND, type);
                break;
            case R.id.btn_title_right2:
                BloodFatItemListActivity.actionToBloodFatItemListActivity(this, currentBWType, currentTitle, currentUnit, type);
                break;
            // Each period button sets recentType, redraws, and selects the matching title index:
            // 30 days is 0, 90 is 1 and 365 is 2.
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
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
        }
    }

    private static void initPara(SpecificValueItem item) {
        currentBWType = item.getItemId();
        // The item's value text must parse as a float; otherwise Float.valueOf throws before the
        // activity is started.
        currentBwValue = Float.valueOf(item.getValues());
        currentLabel = item.getName();
        currentTitle = item.getName();
        currentUnit = item.getUnit();
        // Limits are set only when both bounds are present; a single missing bound leaves no range
        // at all.
        if (TextUtils.isEmpty(item.getLow()) || TextUtils.isEmpty(item.getHight())) {
            limitLines = null;
        } else {
            limitLines = new float[]{Float.valueOf(item.getLow()), Float.valueOf(item.getHight())};
        }
        type = 25;

    }

    @Override
    protected String getBaiduCountPageName() {
        return "血脂趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
