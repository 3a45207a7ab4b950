package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.TreeMap;

/**
 * 体重趋势图和统计：圆圈显示所给记录的体重及其 BMI 等级；两页趋势分别为体重和 BMI
 */
public class BodyWeightTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * The item and flag are passed through static fields instead of extras. They are shared by all
     * instances, each launch overwrites them, and a restarted process starts them as null and
     * false.
     */
    private static DownItem mItem;
    /**
     * 从体重记录列表进入时，列表按钮直接回到该列表
     */
    private static boolean mFromList;
    /**
     * These two lines mark the normal BMI band drawn on the BMI chart only. The weight chart gets
     * none.
     */
    private float[] bmiLimitLines = {18.5f, 24f};
    private TextView tvValue;
    private TextView tvUnit;

    public static void actionToBodyWeightTrendAndStaticsActivity(Context context, DownItem item, boolean fromList) {
        mItem = item;
        mFromList = fromList;
        context.startActivity(new Intent(context, BodyWeightTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        // The statistics list is created with the current range. setData refreshes it whenever the
        // range changes.
        staticsListAdapter = new StaticsListAdapter(this, BodyWeightLogic.getInstance().getRecentBMI(this, recentType));
        statisticsList.setAdapter(staticsListAdapter);
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the circle and the charts are rebuilt on every resume, so records saved on the
        // record page appear on return.
        refreshCircleSection();
        setData(viewList, recentType);
    }

    private void refreshCircleSection() {
        SignEntity entity = HealthToolUtil.getValueEntity(mItem);
        TreeMap<String, SignItemEntity> map = entity == null || entity.items == null ? null : HealthToolUtil.getMap(entity);
        iv_message.setVisibility(View.GONE);
        // The circle shows data only when the record has a weight. Otherwise it shows a dash on a
        // grey circle.
        if (map != null && map.get("BC_WEIGHT") != null) {
            float weight = NumberFormatUtil.valueOf(map.get("BC_WEIGHT").getItemValue());
            float bmi;
            // A stored BMI is preferred. Otherwise BMI is computed from the record's height, or
            // from the profile height when the record has none.
            if (map.get("BC_BMI") != null) {
                bmi = NumberFormatUtil.valueOf(map.get("BC_BMI").getItemValue());
            } else {
                // The height is truncated to an int before use, so 172.6 counts as 172.
                int height = map.get("BC_HEIGHT") != null ? (int) NumberFormatUtil.valueOf(map.get("BC_HEIGHT").getItemValue())
                        : UserCache.getInstance().getHeight();
                bmi = (float) HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(height, weight);
            }
            runFloat(weight, tvValue, "", new DecimalFormat("##0.0"));
            tvUnit.setText(getUnit());
            HealthRankUtil.BMIRank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(bmi);
            startCircleAnimation(getResources().getColor(rank.colorID));
            tv_summary.setText(getString(R.string.bmi_result, new DecimalFormat("##0.00").format(bmi)) + " " + rank.suggest);
            tv_summary.setTextColor(getResources().getColor(rank.colorID));
            tv_title.setText(getString(R.string.last_record, getTitles()));
            tv_time.setText(mItem.getTime());
        } else {
            tvValue.setText("- ");
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            // INVISIBLE keeps the space these views take, so the circle area does not shift.
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 第一页体重，第二页 BMI；BMI 的数据按时间倒序读出，这里转为从早到晚，与体重和日期对齐
     */
    private void setData(List<View> views, int days) {
        setDaysFontColor(days);
        float[] weights = BodyWeightLogic.getInstance().getTrendData(days);
        String[] times = BodyWeightLogic.getInstance().getTimeArray();
        float[] bmis = BodyWeightLogic.getInstance().getBMIData(days);
        if (bmis != null) {
            // This reverses in place: [a, b, c, d] becomes [d, c, b, a], and for odd lengths the
            // middle stays put. Pairing with times by index assumes equal lengths.
            for (int i = 0; i < bmis.length / 2; i++) {
                float tmp = bmis[i];
                bmis[i] = bmis[bmis.length - 1 - i];
                bmis[bmis.length - 1 - i] = tmp;
            }
        }
        if (times != null) {
            for (int i = 0; i < times.length; i++) {
                // The labels are cut to the day. Every time must match "yyyy-MM-dd HH:mm" to
                // parse. The array is changed in place.
                times[i] = DateUtil.dateToString(DateUtil.stringtoDate(times[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
            }
        }
        createTrend(views.get(0), weights, times, null, getString(R.string.sport_weight), getUnit());
        createTrend(views.get(1), bmis, times, bmiLimitLines, getString(R.string.body_composition_2), "");
        vpAdapter.refresh(views);
        staticsListAdapter.refresh(BodyWeightLogic.getInstance().getRecentBMI(this, days));
    }

    private void createTrend(View page, float[] data, String[] times, float[] limitLines, String title, String unit) {
        LinearLayout trendLayout = (LinearLayout) page.findViewById(R.id.trend_layout);
        // Each page decides on its own, so the weight chart can draw while the BMI page shows its
        // empty state.
        boolean noData = data == null || data.length == 0 || times == null;
        page.findViewById(R.id.no_dara_layout).setVisibility(noData ? View.VISIBLE : View.GONE);
        if (noData) {
            ChartUtil.getTimeChartForEmpty(trendLayout);
            return;
        }
        // Without limit lines the legend has two entries. With them it has four, and the last
        // labels the normal band.
        String[] legend = limitLines == null ? new String[]{title, ""} : new String[]{title, "", "", getString(R.string.normal_area, title)};
        // Each chart gets its own copy of the labels, so the shared times array still holds the
        // full set for the other page.
        ChartUtil.getTimeChartForSign(this, data, 0, legend, title, unit, times.clone(),
                ChartUtil.getNewlimitLines(limitLines, times), trendLayout, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_WEIGHT_TREND, 8);
                break;
            case R.id.btn_title_right2:
                // Coming from the list, finishing returns to it. Otherwise a new list page is
                // opened on top.
                if (mFromList) {
                    finish();
                } else {
                    startActivity(new Intent(this, BodyWeightListActivity.class));
                }
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.record_btn:
                BodyWeightRecordActivity.actionToBodyWeightRecordActivity(this);
                break;
            case R.id.rl_30days:
                // recentType is set before setData so that onResume redraws the same range. Title
                // indexes 0, 1 and 2 match 30, 90 and 365 days.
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
        return "体重趋势图统计";
    }

    @Override
    public String getTitles() {
        return "体重";
    }

    @Override
    public String getRecentTitle() {
        return "体重";
    }

    @Override
    public String getType() {
        return "BMI";
    }

    public String getUnit() {
        return "kg";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"体重", "BMI"};
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
