/*
 * Shows the sport trend and statistics screen. A circle shows the latest sport record, a list
 * shows per-project statistics, and two paged stick charts show minutes and energy over the last
 * recentType days. onCreate builds the circle and the list, then calls setData. onResume repeats
 * the refresh, so new records appear after returning from the record screen. Clicks switch between
 * 30, 90 and 365 days, open entry, list and share screens, or show the latest memo. Back returns
 * to MyRecordActivity when the application reports one, and otherwise finishes.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.chart.StickChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SportTrendAndStaticsActivity extends BaseTrendActivity {
    /**
     * Filled by setData from SportLogic after setTrendData(day); both charts draw from these
     * arrays and share xLength as their x-axis titles.
     */
    private float[] energyDatas, minutesDatas;
    private String[] xLength = null;
    private TextView tvHighValue, tvLowValue, tvHeart, tv_high;
    /**
     * Order matters: a key found at index i becomes project category i + 1, which then indexes
     * project_names, so SP_STRENGTH maps to category 10.
     */
    private String[] sportType = new String[]{"SP_HOOF", "SP_RUN", "SP_BIKE", "SP_SKIP", "SP_SWIM",
            "SP_BALL", "SP_TAIJIQUAN", "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH", "SP_HOUSEWORK"};

    @Override
    protected String getBaiduCountPageName() {
        return "运动趋势图统计";
    }

    @Override
    public String getType() {
        return "SP";
    }


    public String getUnit() {
        return "分钟";
    }

    @Override
    public String getTitles() {
        return "运动";
    }

    @Override
    public String getRecentTitle() {
        return "运动";
    }

    @Override
    public String[] getLabels() {
        // Label 0 (duration) belongs to page 0, the minute chart, and label 1 (energy) to page 1,
        // the energy chart, matching setData.
        String[] labels = new String[2];
        labels[0] = "时长";
        labels[1] = "能耗";
        return labels;
    }

    public static void actionToSportTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, SportTrendAndStaticsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance, which is how
        // the sport result screen's back returns here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initCircleSection must come first, because refreshCircleSection writes into the text
        // views it finds.
        initCircleSection();
        refreshCircleSection();

        // The adapter must exist before setData, which calls staticsListAdapter.refresh.
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so the refresh and setData work runs
        // twice then.
        refreshCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_SPORT_TREND, 10);
                break;
            case R.id.record_btn:
                SportLogic sportLogic = SportLogic.getInstance();
                String sportJson = HealthApplication.mAPPCache.getMemorySportData();
                String[] sportArray = sportLogic.getSportCacheArray(sportJson);

                // Each of the four cached fields must parse as an integer, or Integer.valueOf
                // throws.
                SportRecordActivity.actionToSportRecordActivity(this, Integer.valueOf(sportArray[0]), Integer.valueOf(sportArray[1]), Integer.valueOf(sportArray[2]), Integer.valueOf(sportArray[3]));
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right2:
                startActivity(new Intent(this, SportListActivity.class));
                break;
            case R.id.rl_30days:
                // Each range button stores its day count, redraws charts and list for it, and
                // highlights statistics title 0, 1 or 2.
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

            case R.id.iv_message:
                // The memo comes from the latest "SP" record, and the dialog opens only when the
                // memo is non-empty.
                String riji = SportLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType()));
                CLog.e("memo====", riji);
                if (!TextUtils.isEmpty(riji)){
                    HaloToast.showIOSDialog(this, "健康数据备注", riji);
                }
            default:
                break;
        }
    }

    private void initCircleSection() {
        // Inflating into rlCircle returns rlCircle; its tv_unit view is reused to show the project
        // name (tvHeart).
        RelativeLayout ll = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_sp2, rlCircle);
        tvHighValue = (TextView) ll.findViewById(R.id.tv_high_value);
        tvLowValue = (TextView) ll.findViewById(R.id.tv_low_value);
        tvHeart = (TextView) ll.findViewById(R.id.tv_unit);
        tv_high = (TextView) ll.findViewById(R.id.tv_high);

    }

    private void setTips(double meat) {
        DecimalFormat df = new DecimalFormat("##0.0");

        // Same sentence as on the sport result page, with different colours and shown in
        // tv_summary.
        String meatStr = "<font color='#333333'>" + getString(R.string.sport_result_meat_pro) + "</font>"
                + "<font color='#75ac47'>" + df.format(meat) + "克</font>"
                + "<font color='#333333'>"+getString(R.string.sport_result_meat_after) + "</font>";
        tv_summary.setText(Html.fromHtml(meatStr));
    }

    private void refreshCircleSection() {
        tv_title.setText(getString(R.string.last_record2, getTitles()));
        // With no latest record, or one without a value, the else branch shows dashes and a gray
        // circle.
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
        if (item != null && item.getValue() != null) {
            int category = 0;
            int strength = 0;

            TreeMap<String, SignItemEntity> signMap = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item));
            HealthRankUtil healthRankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
            double meat = 0;
            int cost = 0;
            int val = 0;
            String value = "";

            // Sources "2" and "3": the first sportType key present gives the category and its
            // value. SP_STRENGTHTYPE gives the strength, and a non-numeric strength falls back to
            // 1.
            if ("2".equals(item.getSource()) || "3".equals(item.getSource())){
                for (int i = 0; i < sportType.length; i++) {
                    if (signMap.keySet().contains(sportType[i])) {
                        category = i + 1;
                        value = signMap.get(sportType[i]).getItemValue();
                        break;
                    }
                }
                try {
                    strength = Integer.valueOf(signMap.get("SP_STRENGTHTYPE").getItemValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    strength = 1;
                }

                // A manual step count switches to step-based calories and the step unit label;
                // otherwise the project value is taken as minutes.
                if (signMap.get("SP_MANUALSTEPCOUNT")!=null){
                    val = Integer.valueOf(signMap.get("SP_MANUALSTEPCOUNT").getItemValue());
                    cost = healthRankUtil.getSportCalorieByStep(category, strength, val);
                    meat = healthRankUtil.consumption(cost);
                    tv_high.setText(getString(R.string.run_unit));
                }else{
                    val = Integer.valueOf(value);
                    cost = healthRankUtil.getSportCalorie(category, strength, (float) val);
                    meat = healthRankUtil.consumption(category, strength, (float) val);
                }
            } else if ("4".equals(item.getSource()) || "5".equals(item.getSource()) || "12".equals(item.getSource())){
                if (signMap.get("SP_STEPCOUNT") != null) {
                    val = Integer.valueOf(signMap.get("SP_STEPCOUNT").getItemValue());
                }
                for (int i = 0; i < sportType.length; i++) {
                    if (signMap.keySet().contains(sportType[i])) {
                        category = i + 1;
                        break;
                    }
                }
                cost = Float.valueOf(signMap.get("SP_CALORIE").getItemValue()).intValue();
                meat = healthRankUtil.consumption(cost);
                tv_high.setText(getString(R.string.run_unit));
            } else if ("6".equals(item.getSource()) || "14".equals(item.getSource()) || "16".equals(item.getSource())) {
                if (signMap.get("SP_STEPCOUNT") != null) {
                    val = Integer.valueOf(signMap.get("SP_STEPCOUNT").getItemValue());
                }
                for (int i = 0; i < sportType.length; i++) {
                    if (signMap.keySet().contains(sportType[i])) {
                        category = i + 1;
                        break;
                    }
                }
                cost = 0;
                if (signMap.get("SP_CALORIE") != null) {
                    cost = Float.valueOf(signMap.get("SP_CALORIE").getItemValue()).intValue();
                }
                meat = healthRankUtil.consumption(cost);
                tv_high.setText(getString(R.string.run_unit));
            }

            // The circle shows minutes or steps on top and calories below; any other source leaves
            // both at 0.
            runInt(val, "", tvHighValue);
            runInt(cost, "", tvLowValue);

            startCircleAnimation(getResources().getColor(R.color.common_green));
            setTips(meat);

            tv_time.setText(item.getTime());
            tv_time.setVisibility(View.VISIBLE);
            tv_summary.setVisibility(View.VISIBLE);
            String[] projectArray = getResources().getStringArray(R.array.project_names);

            // Category stays 0 when no sport key matched or the source is unhandled, and the first
            // project name is shown then.
            if (category == 0) {
                category = 1;
            }
            tvHeart.setText(projectArray[category - 1]);

            // The memo icon shows only when the latest record has a non-empty memo, which the
            // iv_message click then displays.
            if(!TextUtils.isEmpty(SportLogic.getInstance().getMemo(item))){
                iv_message.setVisibility(View.VISIBLE);
            }else{
                iv_message.setVisibility(View.GONE);
            }
        } else {
            tvHighValue.setText("- ");
            tvLowValue.setText("- ");

            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tvHeart.setText("-");

            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    private void initStaticsSection() {
        // Statistics cover the current recentType; the adapter is recreated here, while setData
        // only refreshes it.
        ArrayList<StaticEntity> datas = SportLogic.getInstance().getRecentSP(this, recentType);
        staticsListAdapter = new SportStaticsListAdapter(this, datas);
        statisticsList.setAdapter(staticsListAdapter);

        setCurrentStaticTitle();
        tv_statistics_unit.setText(getString(R.string.last_record_unit_sp));
    }

    /**
     * Recomputes the arrays for day and shows each page's minute_layout instead of trend_layout.
     * Page 0 then gets the minute chart and page 1 the energy chart.
     */
    private void setData(List<View> viewList, int day) {
        setDaysFontColor(day);
        SportLogic.getInstance().setTrendData(day);
        energyDatas = SportLogic.getInstance().getEnergyDatas();
        minutesDatas = SportLogic.getInstance().getMinutesDatas();
        xLength = SportLogic.getInstance().getxLength();

        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).findViewById(R.id.trend_layout).setVisibility(View.GONE);
            viewList.get(i).findViewById(R.id.minute_layout).setVisibility(View.VISIBLE);
        }
        createTrend(viewList.get(0), viewList.get(0).findViewById(R.id.no_dara_layout), 1);
        createTrend(viewList.get(1), viewList.get(1).findViewById(R.id.no_dara_layout), 2);
        vpAdapter.refresh(viewList);

        //重新加载viewpager的view
        ll_viewpager.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200));
        ll_viewpager.addView(vp_trend, params);

        // The list is refreshed for the same day range as the charts.
        ArrayList<StaticEntity> datas = SportLogic.getInstance().getRecentSP(this, day);
        staticsListAdapter.refresh(datas);
    }

    private void createTrend(View view, View noDataTitle, int isEnergy) {
        // Both pages test only energyDatas: when it is null or empty, each page hides its chart
        // and shows its no-data view. isEnergy 1 draws the minute chart, and any other value the
        // energy chart.
        if (energyDatas != null && energyDatas.length > 0) {
            if (1 == isEnergy) {
                initMinuteChart(view);
            } else {
                initEnergyChart(view);
            }

            view.findViewById(R.id.minute_layout).setVisibility(View.VISIBLE);
            noDataTitle.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.minute_layout).setVisibility(View.GONE);
            noDataTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initEnergyChart(View view) {
        TextView title = (TextView) view.findViewById(R.id.minuteTitle);
        title.setText(R.string.energy_trend);

        StickChart stickChart = (StickChart) view.findViewById(R.id.minuteChart);

        stickChart.setStickFillColor(getResources().getColor(R.color.stick_color));
        stickChart.setIconColor(getResources().getColor(R.color.stick_color));
        stickChart.setTitleColor(getResources().getColor(R.color.stick_color));
        stickChart.setValueColor(getResources().getColor(R.color.black));
        stickChart.setLatitudeColor(getResources().getColor(R.color.tool_grid_color));
        stickChart.setAxisXColor(getResources().getColor(R.color.tool_border_color));
        stickChart.setAxisYColor(getResources().getColor(R.color.tool_border_color));

        stickChart.setShowValue(false);
        stickChart.setChartName(getString(R.string.energy_trend));
        // The axis runs from 0 to the largest energy plus 200, e.g. a 350 peak gives 550. The
        // title divider is the point count / 5, so 30 points give 6.
        stickChart.setMaxValue(getMaxValue(energyDatas) + 200);
        stickChart.setMinValue(0);
        stickChart.setStickNum(energyDatas.length);
        stickChart.setTitleDivider(energyDatas.length / 5);
        stickChart.setxTitles(xLength);
        stickChart.setUnit(getString(R.string.energy_unit));
        stickChart.setStickdata(energyDatas);
    }

    private void initMinuteChart(View view) {
        TextView title = (TextView) view.findViewById(R.id.minuteTitle);
        title.setText(R.string.time_trend);

        StickChart stickChart = (StickChart) view.findViewById(R.id.minuteChart);

        stickChart.setStickFillColor(getResources().getColor(R.color.stick_color));
        stickChart.setIconColor(getResources().getColor(R.color.stick_color));
        stickChart.setTitleColor(getResources().getColor(R.color.stick_color));
        stickChart.setValueColor(getResources().getColor(R.color.black));
        stickChart.setLatitudeColor(getResources().getColor(R.color.tool_grid_color));
        stickChart.setAxisXColor(getResources().getColor(R.color.tool_border_color));
        stickChart.setAxisYColor(getResources().getColor(R.color.tool_border_color));

        stickChart.setChartName(getString(R.string.time_trend));
        stickChart.setShowValue(false);
        // Minutes get 50 of headroom, so a 40-minute peak gives an axis top of 90.
        stickChart.setMaxValue(getMaxValue(minutesDatas) + 50);
        stickChart.setTitleDivider(minutesDatas.length / 5);
        stickChart.setMinValue(0);
        stickChart.setStickNum(minutesDatas.length);
        stickChart.setxTitles(xLength);
        stickChart.setStickdata(minutesDatas);
    }

    /**
     * Starts from array[0], so the array must have at least one element; negative values are
     * handled because no zero baseline is assumed.
     */
    private float getMaxValue(float[] array) {
        float value = array[0];
        for (int i = 0; i < array.length; i++) {
            if (value < array[i]) {
                value = array[i];
            }
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    private void back() {
        // When the application finds a MyRecordActivity, that screen is reopened through its
        // launcher; otherwise this screen just finishes.
        if (((HealthApplication) getApplication()).findActivity(MyRecordActivity.class) != null) {
            MyRecordActivity.actionToMyRecordActivity(this);
        } else {
            finish();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
