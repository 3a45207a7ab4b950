/*
 * Shows the waist-to-hip ratio history: a circle with the latest record, a trend chart and a
 * statistics list over the last 30, 90 or 365 days, plus buttons to record, list, share and read
 * notes. The base trend activity supplies the shared views and recentType, and this class fills
 * them from WhrLogic and TrendAndStaticLogic. onCreate must build the statistics adapter and
 * inflate the circle before setData and refreshCircleSection use them. onResume then rebuilds the
 * circle, list and chart, so a newly saved record appears. Tapping a day range stores it in
 * recentType and redraws the chart and list for that span.
 */
package com.vellator.lovehealth.healthTool.whr;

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

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WHRTrendAndStaticsActivity extends BaseTrendActivity {
    /**
     * These initial values are replaced in setData before any chart reads them.
     */
    private float[] limitLines = {90f, 200f};
    private TextView tvHighValue, tvLowValue, tvUnit;
    /**
     * Up to two decimals with trailing zeros dropped, so a ratio of 0.90 shows as "0.9".
     */
    private DecimalFormat df1 = new DecimalFormat("#.##");

    public static void action2WhrTrendActivity(Context context) {
        Intent intent = new Intent(context, WHRTrendAndStaticsActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance of this screen in the task
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public String getType() {
        return "WHR";
    }

    @Override
    public String getTitles() {
        return "腰臀比";
    }

    @Override
    public String getRecentTitle() {
        return "腰臀围";
    }

    /**
     * Not an override; it feeds the unit label of the statistics section.
     */
    public String getUnit() {
        return "cm";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"腰臀比"};
    }

    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比趋势图统计界面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStaticsSection();
        // setData refreshes staticsListAdapter, so initStaticsSection must run first. Likewise,
        // initCircleSection must run before refreshCircleSection, which writes to the text views
        // it finds.
        setData(viewList, recentType);
        initCircleSection();
        refreshCircleSection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_left:
                MyRecordActivity.actionToMyRecordActivity(this);
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_YAO_TUN_TREND, 24);
                break;
            case R.id.btn_title_right2:
                WhrListActivity.action2WhrList(this);
                break;
            case R.id.iv_message:
                // The note button reads the newest record again at tap time, and a dialog opens
                // only when that record carries a non-empty memo.
                DownItem lastItem = TrendAndStaticLogic.getInstance().getLastByType(getType());
                String memo = WhrLogic.getInstance().getMemo(lastItem);
                CLog.e("memo====", memo);
                if (!TextUtils.isEmpty(memo)) {
                    HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance()
                            .getDispayMemo("WHR", memo));
                }
                break;
            case R.id.record_btn:
                WHRRecordActivity.actionToWHRRecordActivity(WHRTrendAndStaticsActivity.this);
                break;
            case R.id.rl_30days:
                // The index passed to setCurrentStaticTitle follows the range order 30, 90, 365 as
                // 0, 1, 2, not the order of these cases.
                recentType = 30;
                setData(viewList, recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList, recentType);
                setCurrentStaticTitle(2);
                break;
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList, recentType);
                setCurrentStaticTitle(1);
                break;
            default:
                break;
        }
    }

    private void initCircleSection() {
        // With a non-null root, inflate attaches the layout to rlCircle and returns rlCircle
        // itself, so the cast needs rlCircle to be a RelativeLayout and the lookups search inside
        // it.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_whl_new, rlCircle);
        tvHighValue = (TextView) layout.findViewById(R.id.tv_yao);
        tvLowValue = (TextView) layout.findViewById(R.id.tv_tun);
        tvUnit = (TextView) layout.findViewById(R.id.tv_rate);
    }

    private void refreshCircleSection() {
        DownItem lastItem = TrendAndStaticLogic.getInstance().getLastByType(getType());
        if (lastItem == null || lastItem.getValue() == null) {
            tvHighValue.setText("--");
            tvLowValue.setText("--");
            tvUnit.setText("--");
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
            tv_title.setText(getString(R.string.last_record, getTitles()));
        } else {
            int lineColorIds[] = {R.color.str_item2, R.color.str_item5};
            // value is stored as "rate|waist|hipline"
            String str = lastItem.getValue().replace("|", "&");
            String[] N = str.split("&");
            double w = 0, rate = 0;
            CLog.e("str====", str);

            if (N.length >= 1 && !TextUtils.isEmpty(N[0])) {
                // A non-numeric first part makes parseDouble throw. An empty one leaves rate at 0,
                // which is still passed to the rank lookup.
                w = Double.parseDouble(N[0]);
                tvUnit.setText(df1.format(w / 100));
                rate = Double.parseDouble(N[0]);
            } else {
                tvUnit.setText("--");
            }
            // A missing, empty or "0" waist hides its line rather than showing a zero; the hip
            // part below follows the same rule.
            if (N.length >= 2 && !TextUtils.isEmpty(N[1]) && !"0".equals(N[1])) {
                tvHighValue.setText("腰围：" + N[1]);
                tvHighValue.setVisibility(View.VISIBLE);
            } else {
                tvHighValue.setVisibility(View.GONE);
            }
            if (N.length >= 3 && !TextUtils.isEmpty(N[2]) && !"0".equals(N[2])) {
                tvLowValue.setVisibility(View.VISIBLE);
                tvLowValue.setText("臀围：" + N[2]);
            } else {
                tvLowValue.setVisibility(View.GONE);
            }

            // The rank colour drives both the summary text and the circle animation, and the sex
            // from the user cache picks the thresholds.
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(rate / 100, HealthApplication.mUserCache.getSex());
            tv_summary.setVisibility(View.VISIBLE);
            tv_summary.setTextColor(getResources().getColor(rank.colorID));
            startCircleAnimation(getResources().getColor(rank.colorID));
            tv_summary.setText(rank.suggest);
            tv_title.setText(getString(R.string.last_record, getRecentTitle()));
            tv_time.setText(lastItem.getTime());
            tv_time.setVisibility(View.VISIBLE);

            String memo = WhrLogic.getInstance().getMemo(lastItem);
            // The note icon depends on the display form of the memo, not the raw memo, so a memo
            // that formats to empty keeps the icon hidden.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("WHR", memo))) {
                iv_message.setVisibility(View.VISIBLE);
            } else {
                iv_message.setVisibility(View.GONE);
            }
        }
    }


    private void initStaticsSection() {
        ArrayList<StaticEntity> list = WhrLogic.getInstance().getRecentWHR(recentType);
        // Builds a new adapter on each call, including every onResume, replacing the one setData
        // later refreshes.
        staticsListAdapter = new WhrStaticsListAdapter(this, list);
        statisticsList.setAdapter(staticsListAdapter);
        setCurrentStaticTitle();
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }


    private void createTrend(View trendLayout, View noDataLayout, int count, float[] limitLine) {
        // setRecentData must run first, because getWhrValue and getTimeArray read the span it
        // selects.
        WhrLogic.getInstance().setRecentData(count);
        float[] ydatas = WhrLogic.getInstance().getWhrValue();
        // The no-data overlay shows for a null or empty series. An empty non-null array still goes
        // to the chart call below.
        int visibility = (ydatas != null && ydatas.length > 0) ? View.GONE : View.VISIBLE;
        noDataLayout.setVisibility(visibility);
        if (ydatas != null) {
            String[] titles = WhrLogic.getInstance().getTimeArray();
            for (int i = 0; i < titles.length; i++) {
                Date date = DateUtil.stringtoDate(titles[i], "yyyy-MM-dd HH:mm");
                // Record times are stored with hour and minute; only the date part is kept as the
                // axis label.
                titles[i] = DateUtil.dateToString(date, "yyyy-MM-dd");
            }
            float[][] newlimitLine = ChartUtil.getNewlimitLines(limitLine, titles);
            ChartUtil.getTimeChartForSign(this, ydatas, 0, new String[]{getString(R.string.whr), "", "", getString(R.string.normal_area, getTitles())}, getString(R.string.whr), "", titles, newlimitLine, (LinearLayout) trendLayout, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        }
    }

    private void setData(List<View> viewList, int recendDay) {
        // Sex value 1 uses an upper limit of 0.9; any other value uses 0.85. The lower bound is 0
        // in both cases.
        if (HealthApplication.mUserCache.getSex() == 1) {
            limitLines = new float[]{0, 0.9f};
        } else {
            limitLines = new float[]{0, 0.85f};
        }
        // limitsArray holds one entry and is indexed by page, so viewList is expected to hold a
        // single trend page.
        List<float[]> limitsArray = new ArrayList<>();
        limitsArray.add(limitLines);
        setDaysFontColor(recendDay);

        for (int i = 0; i < viewList.size(); i++) {
            createTrend(viewList.get(i).findViewById(R.id.trend_layout), viewList.get(i).findViewById(R.id.no_dara_layout), recendDay, limitsArray.get(i));
        }
        vpAdapter.refresh(viewList);
        // The list is fetched again for recendDay, so the statistics follow the chosen range as
        // well as the chart.
        ArrayList<StaticEntity> list = WhrLogic.getInstance().getRecentWHR(recendDay);
        staticsListAdapter.refresh(list);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling closes this screen, the record overview screen is opened.
        MyRecordActivity.actionToMyRecordActivity(WHRTrendAndStaticsActivity.this);
    }
}
