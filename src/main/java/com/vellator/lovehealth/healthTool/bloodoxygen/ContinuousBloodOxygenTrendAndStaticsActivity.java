/*
 * Shows a continuous blood-oxygen measurement as two pager pages, blood oxygen first and pulse
 * rate second, plus statistics derived from the same measurement. The record arrives through the
 * static mItem set by the launcher, not through the Intent. initSpo2Header parses its JSON value
 * into specificValueItemLst, which initStaticsSection, setData and createTrend then read, so the
 * header must run first in onCreate. Switching pages calls initSpo2Header again; it re-parses the
 * record and shows the duration and time span of the item at the page index.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.xutil.DateUtil;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续血氧趋势图和统计
 */
public class ContinuousBloodOxygenTrendAndStaticsActivity extends BaseTrendActivity {
    /**
     * Static hand-off from the launcher to onCreate. It keeps the last launched item until the
     * next launch and is null if the activity was started another way.
     */
    private static DownItem mItem;
    /**
     * The same 94/100 pair is passed as limit lines to both the oxygen and the pulse chart.
     */
    private float[] limitLines = new float[]{94, 100};
    /**
     * Parsed items of mItem; stays null when mItem or its value is null, and the BloodOxgenLogic
     * calls then receive that null.
     */
    private List<SpecificValueItem> specificValueItemLst;

    @Override
    public String[] getLabels() {
        // Two labels, one per page; setData reads pages 0 and 1.
        return new String[]{"血氧", "脉率"};
    }

    @Override
    public String getRecentTitle() {
        return "连续血氧分析";
    }

    public static void actionToContinuousBloodOxygenTrendAndStaticsActivity(Context context, DownItem item) {
        // Must be assigned before startActivity, since onCreate reads it.
        mItem = item;
        Intent intent = new Intent(context, ContinuousBloodOxygenTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position 0 fills the header from the first item, matching the first page.
        initSpo2Header(0);
        initCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    private void initCircleSection() {
        // Only hides the color section; the circle texts are not filled on this screen.
        ll_color.setVisibility(View.GONE);
    }

    private void initSpo2Header(int position) {
        // Hides controls that do not apply to a single measurement and shows the SPO2 header; this
        // runs again on every page change.
        btnRight2.setVisibility(View.GONE);
        ll_date_selecter.setVisibility(View.GONE);
        ll_spo2_header.setVisibility(View.VISIBLE);
        ll_record.setVisibility(View.GONE);
        if (mItem != null && null != mItem.getValue()) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            CLog.e("info.getValue()==", mItem.getValue());
            specificValueItemLst = gson.fromJson(mItem.getValue(), new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            // The header is only filled when at least two items exist, so position 0 or 1 indexes
            // a present item. With fewer items the texts keep their previous values, while
            // specificValueItemLst is still replaced.
            if (specificValueItemLst != null && specificValueItemLst.size() >= 2) {
                tv_duration.setText(specificValueItemLst.get(position).getSecondCount() + getString(R.string.unit_seconds));
                // "/" is replaced by "-" in the start and end times before they are parsed as
                // "yyyy-MM-dd HH:mm:ss". An input in "yyyy/MM/dd HH:mm:ss" form is therefore shown
                // as "yyyy-MM-dd HH:mm:ss", with the two times joined by " -- ".
                tv_from_to.setText(DateUtil.dateToString(DateUtils.stringForDate(specificValueItemLst.get(position).getStartTime().replace("/", "-"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")
                        + " -- " + DateUtil.dateToString(DateUtils.stringForDate(specificValueItemLst.get(position).getEndTime().replace("/", "-"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    private void initStaticsSection() {
        ArrayList<StaticEntity> list = BloodOxgenLogic.getInstance().getContinuousSP02(specificValueItemLst);
        staticsListAdapter = new BloodOxygenStaticsListAdapter(this, list);
        statisticsList.setAdapter(staticsListAdapter);
        // The title is hidden with INVISIBLE so it keeps its space, while the unit label is
        // removed with GONE; the scroll view then returns to the top.
        tv_statistics_title.setVisibility(View.INVISIBLE);
        tv_statistics_unit.setVisibility(View.GONE);
        sv_trend_static.smoothScrollTo(0, 0);
    }

    private void setData(List<View> viewList, int days) {
        // first page: blood oxygen, second page: pulse rate
        View trendLayout = viewList.get(0).findViewById(R.id.trend_layout);
        View noDataLayout = viewList.get(0).findViewById(R.id.no_dara_layout);
        // Type 1 draws oxygen on page 0 and type 2 draws pulse rate on page 1, so viewList needs
        // at least two pages.
        createTrend(trendLayout, noDataLayout, limitLines, 1);
        trendLayout = viewList.get(1).findViewById(R.id.trend_layout);
        noDataLayout = viewList.get(1).findViewById(R.id.no_dara_layout);
        createTrend(trendLayout, noDataLayout, limitLines, 2);
        vpAdapter.refresh(viewList);
        ArrayList<StaticEntity> list = BloodOxgenLogic.getInstance().getContinuousSP02(specificValueItemLst);
        staticsListAdapter.refresh(list);
    }

    private void createTrend(View view, View noDataLayout, float[] limitLines, int type) {
        float[] ihbData = null;
        // Any type other than 1 takes the pulse-rate branch.
        if (type == 1) {
            ihbData = BloodOxgenLogic.getInstance().getTrendDataForContinuousSP02(specificValueItemLst);
            if (ihbData != null) {
                // Time labels are requested with the length of this series' data.
                String[] times = BloodOxgenLogic.getInstance().getTimeArrayForContinuousSP02(specificValueItemLst, ihbData.length);
                float[][] newLimitLines = ChartUtil.getNewlimitLines(limitLines, times);
                ChartUtil.getTimeChartForSign(this, ihbData, 0, new String[]{getString(R.string.blood_oxygen), "",
                        "", getString(R.string.normal_area, this.getTitles())}, getString(R.string.blood_oxygen), getString(R.string.unit_blood_oxygen), times, newLimitLines, (LinearLayout) view, true, null);
            } else {
                ChartUtil.getTimeChartForEmpty((LinearLayout) view);
            }
        } else {
            ihbData = BloodOxgenLogic.getInstance().getTrendDataForContinuousSP02Heart(specificValueItemLst);
            if (ihbData != null) {
                String[] times = BloodOxgenLogic.getInstance().getTimeArrayForContinuousSP02(specificValueItemLst, ihbData.length);
                float[][] newLimitLines = ChartUtil.getNewlimitLines(limitLines, times);
                // The pulse chart gets three legend labels instead of four, with no normal-area
                // label, though the same limit lines are passed.
                ChartUtil.getTimeChartForSign(this, ihbData, 0, new String[]{getString(R.string.bpm), "",
                        ""}, getString(R.string.bpm), getString(R.string.bpm_unit), times, newLimitLines, (LinearLayout) view, true, null);
            } else {
                ChartUtil.getTimeChartForEmpty((LinearLayout) view);
            }
        }
        // Set after drawing; null or empty data shows the no-data overlay.
        noDataLayout.setVisibility((ihbData == null || ihbData.length <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void customerPageSelected(int currentSelected) {
        super.customerPageSelected(currentSelected);
        // The page index doubles as the item index, so page 0 shows the first item's duration and
        // span and page 1 shows the second's.
        initSpo2Header(currentSelected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                return;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_OXYGEN_TREND, 12);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "连续血氧趋势图统计";
    }

    @Override
    public String getTitles() {
        return "连续血氧分析";
    }

    @Override
    public String getType() {
        // Same type key as the single-reading screen.
        return "SPO2";
    }

    public String getUnit() {
        return "%";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
