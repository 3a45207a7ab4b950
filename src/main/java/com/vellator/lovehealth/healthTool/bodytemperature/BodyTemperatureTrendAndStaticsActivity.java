/*
 * Shows the body temperature trend and statistics screen on top of BaseTrendActivity. onCreate
 * fills the circle with the latest reading, then builds the statistics adapter, then calls
 * setData. That order matters because setData refreshes staticsListAdapter. setData draws one
 * chart per page in viewList and reloads the statistics for the current period of 30, 90 or 365
 * days. The period buttons change recentType and rerun setData, so charts and statistics always
 * show the same span.
 */
package com.vellator.lovehealth.healthTool.bodytemperature;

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
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温趋势及统计
 */
public class BodyTemperatureTrendAndStaticsActivity extends BaseTrendActivity {
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tv_value_unit;
    private String smalltype;//表示体温类型：oral 口温，rect 肛温，body 腋温

    /**
     * The latest reading parsed in initCircleSection, which is also passed to the rank lookup for
     * the circle color and the tips.
     */
    private float value;

    public static void actionToBodyTemperatureTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, BodyTemperatureTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体温趋势图统计界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public String getType() {
        // This type key is passed to TrendAndStaticLogic.getLastByType to fetch the most recent
        // temperature record.
        return "BT";
    }

    @Override
    public String getTitles() {
        return "体温";
    }

    public String getUnit() {
        return "℃";
    }

    @Override
    public String getRecentTitle() {
        return "体温";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"体温"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setData so the circle shows the last record even when the chosen period has
        // no chart data.
        initCircleSection();
        // Must come before setData, which calls refresh on the adapter created here.
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Shares the trend screen with the temperature trend business type; 13 is the same
                // number the list screen passes to ScreenShareLogic.upImg.
                screenShare(ShareVellaTor.BusinType.SHARE_BODY_TEMPERATURE_TREND, 13);
                break;
            case R.id.btn_title_right2:
                BodyTemperratureListActivity.actionToBodyTemperratureListActivity(this);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            // The title index does not follow the day count: 30 days maps to 0, 90 to 1 and 365 to
            // 2. Each button first stores recentType and then rebuilds charts and statistics with
            // it.
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList, recentType);
                setCurrentStaticTitle(1);
                break;
            case R.id.rl_30days:
                recentType = 30;
                setData(viewList, recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList, recentType);
                setCurrentStaticTitle(2);
                break;
        }
    }

    /**
     * Maps the stored site code to its label: "oral", "rect" or "body". Any other value, including
     * null, clears the label.
     */
    private void setTypeTitle(String type){
        if ("oral".equals(type)){
            tvUnit.setText(getString(R.string.bt_type_oral));
        }else if("rect".equals(type)){
            tvUnit.setText(getString(R.string.bt_type_rect));
        }else if("body".equals(type)){
            tvUnit.setText(getString(R.string.bt_type_body));
        }else{
            tvUnit.setText("");
        }
    }

    /**
     * Shows the rank's suggestion as the summary in the rank's color. A null rank leaves the
     * summary as it was.
     */
    private void setTips(String type, float value){
        //set tips and colors
        HealthRankUtil.Rank tips = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType(type, value);
        if(tips!=null){
            tv_summary.setText(tips.suggest);
            tv_summary.setTextColor(getResources().getColor(tips.colorID));
        }
    }
    private void initCircleSection() {
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        tv_value_unit = (TextView) circleLayout.findViewById(R.id.tv_value_unit);
        tv_value_unit.setVisibility(View.VISIBLE);
        // The record area is hidden on this screen.
        ll_record.setVisibility(View.GONE);

        // 取得最近一次的体温数据
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
        // With no record, or a record with no value, the circle keeps its empty layout and no
        // title or time is set.
        if (item != null && item.getValue() != null) {
            // Both "|" and "&" are accepted as separators by turning "|" into "&" before
            // splitting. For example, "36.8|oral" gives value 36.8 and smalltype "oral". The value
            // must start with a number and carry the type after the separator.
            String str = item.getValue().replace("|", "&");
            String[] str1 = str.split("&");
            value = Float.valueOf(str1[0]);
            smalltype = str1[1];
            runFloat(value, tvValue, "");
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType(smalltype, value);
            // The circle animation takes the color of the rank for this site and value, the same
            // rank that drives the tips below.
            startCircleAnimation(getResources().getColor(rank.colorID));

            setTypeTitle(smalltype);

            setTips(smalltype, value);

            tv_value_unit.setText(getUnit());

            tv_title.setText(getString(R.string.last_record, getTitles()));
            tv_time.setText(item.getTime());
        }
    }

    private void initStaticsSection() {
        // Loads statistics for the recentType the base class starts with; setData reloads them
        // whenever the period changes.
        ArrayList<StaticEntity> statics = BodyTemperratureLogic.getInstance().getRecentBT(this, recentType);
        staticsListAdapter = new BodyTemperatureStaticsListAdapter(this, statics);
        statisticsList.setAdapter(staticsListAdapter);

        // Index 0 marks the 30 day title as current.
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    private void createTrend(View convertView, View noData, int recentType, String tag, float[] warnNums) {
        // 取得体温数据
        float[] value = BodyTemperratureLogic.getInstance().getTrendData(recentType);
        // A null or empty series counts as no data, so an empty chart is drawn and the no-data
        // layout is shown.
        boolean noDataFlag = value == null || value.length <= 0;
        if (!noDataFlag) {
            // 设置X轴
            String[] timeArr = BodyTemperratureLogic.getInstance().getTimeArray();
            // 处理时间
            for (int i = 0; i < timeArr.length; i++) {
                String time = timeArr[i];
                // Parses each time as "yyyy-MM-dd HH:mm" and keeps only the date part, so the X
                // axis labels show days. The array is rewritten in place.
                time = DateUtil.dateToString(DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
                timeArr[i] = time;
            }
            // 设置上下限
            float[][] limitLineNum = ChartUtil.getNewlimitLines(warnNums, timeArr);

            String background = getString(R.string.normal_area, getTitles());
            // The legend has four slots: the series name, two blanks, and the normal-area
            // background label.
            String[] legend = {getString(R.string.body_temperature), "", "", background};
            ChartUtil.getTimeChartForSign(this, value, 0, legend,
                    getString(R.string.body_temperature), getString(R.string.unit_bt),
                    timeArr, limitLineNum, (LinearLayout) convertView, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) convertView);
        }
        // Hides the no-data layout whenever a chart was drawn.
        noData.setVisibility(noDataFlag ? View.VISIBLE : View.GONE);
    }

    private void setData(List<View> viewList, int recentType) {
        List<float[]> warnlineNums = new ArrayList<float[]>();
        // Page i reads warnlineNums.get(i), so there must be one pair per page in viewList. The
        // single pair, 36 and 37.2, is drawn as the chart's limit lines.
        warnlineNums.add(new float[]{36, 37.2f});

        // 设置30天、90天、365天颜色
        setDaysFontColor(recentType);
        for (int i = 0; i < viewList.size(); i++) {
            View convertView = viewList.get(i).findViewById(R.id.trend_layout);
            View noData = viewList.get(i).findViewById(R.id.no_dara_layout);
            createTrend(convertView, noData, recentType, "", warnlineNums.get(i));
        }

        // Charts are drawn into the existing page views, and the pager adapter is then refreshed
        // with the same list.
        vpAdapter.refresh(viewList);

        // 取得近期的体温统计数据
        ArrayList<StaticEntity> statics = BodyTemperratureLogic.getInstance().getRecentBT(this, recentType);
        staticsListAdapter.refresh(statics);
    }
}
