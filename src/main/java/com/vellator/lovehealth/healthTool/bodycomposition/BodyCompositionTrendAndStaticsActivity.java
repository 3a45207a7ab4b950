/*
 * Shows one body-composition measurement as an animated value circle, a trend chart over the last
 * 30, 90 or 365 days, and a list of recent readings. A static launcher must run first. It stores
 * the tapped item, its time and its source in static fields, then fills the label, title, unit and
 * normal-range lines before it starts the activity. Source "10" takes titles and ranges from
 * string resources and HealthRankUtil; any other source takes them from the item's own name, unit,
 * low and high. onCreate builds the circle, the statistics list and the charts, and the period
 * buttons later redraw the charts and the list together.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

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

import com.dravodor.android.util.BirthdayUtil;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述：人体成分类型趋势图
 */
public class BodyCompositionTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * State shared between the static launchers and the activity instance; it lives on the class,
     * so each launch overwrites the values of the previous launch.
     */
    private static String mSource;
     private static SpecificValueItem mSpecificValueItem;

    private static SpecificValueItem mSpecificValueItemBMI;

    /**
     * Share category passed to screen sharing and to the item list screen; both launchers set it
     * to 23.
     */
    private static int shareType;

    private static String currentTime;

    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvValueUnit;

    /**
     * Item id of the shown measurement, such as "WT" or "BFR", and its value parsed from the
     * item's text.
     */
    private static String currentBWType;
    private static float currentBwValue;


    /**
     * Stores the item, then picks the parameter setup by source before starting the screen.
     * Float.valueOf throws NumberFormatException when the item's value is not numeric, and a null
     * item fails before anything starts.
     */
    public static void actionToBodyCompositionTrendAndStaticsActivity(Context context, String source, SpecificValueItem mSignItem, String createTime) {
        mSpecificValueItem = mSignItem;
        currentTime = createTime;
        mSource = source;
        currentBWType = mSpecificValueItem.getItemId();
        currentBwValue = Float.valueOf(mSpecificValueItem.getValues());
        shareType = 23;
        if("10".equals(source)){
            initPara(context);
        }else{
            initParaSj();
        }
        context.startActivity(new Intent(context, BodyCompositionTrendAndStaticsActivity.class));
    }

    /**
     * Same as the plain launcher, but also stores the BMI item, which the circle uses to rank a
     * weight ("WT") reading when the source is "10".
     */
    public static void actionToBodyCompositionTrendAndStaticsActivityWT(Context context, String source, SpecificValueItem mSignItem, String createTime,SpecificValueItem mSignItemBMI) {
        mSpecificValueItem = mSignItem;
        mSpecificValueItemBMI = mSignItemBMI;
        currentTime = createTime;
        mSource = source;
        currentBWType = mSpecificValueItem.getItemId();
        currentBwValue = Float.valueOf(mSpecificValueItem.getValues());
        shareType = 23;
        if("10".equals(source)){
            initPara(context);
        }else{
            initParaSj();
        }
        context.startActivity(new Intent(context, BodyCompositionTrendAndStaticsActivity.class));
    }

    /**
     * Set by initPara or initParaSj; limitLines holds the low and high bounds of the normal band
     * drawn on the chart, or null when no band is drawn.
     */
    private static String currentLabel;
    private static String currentTitle;
    private static String currentUnit;
    private static float[] limitLines = null;

    /**
     * The chart legend takes a single series label.
     */
    @Override
    public String[] getLabels() {
        return new String[]{currentLabel};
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
        // The static fields are empty when the screen starts without a launcher call in this
        // process, so there is nothing to show.
        if (mSpecificValueItem == null) {
            finish();
            return;
        }

        initCircleSection();
        initStaticsSection();
        // Draws the charts and the list for the period held in recentType; the statistics adapter
        // must already exist, which is why initStaticsSection runs first.
        setData(viewList,recentType);
    }

    private void initCircleSection() {
        //初始化圆圈
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout circleLayout = (RelativeLayout) inflater.inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        ll_record.setVisibility(View.GONE);

        // Visceral fat level, basal metabolism and body age are shown as whole numbers; intValue
        // truncates, so 7.8 shows as 7.
        if ("VFL".equals(currentBWType) || "BME".equals(currentBWType) || "BA".equals(currentBWType)) {
            runInt(Float.valueOf(currentBwValue).intValue(), "", tvValue);
        }else{
            runFloat(currentBwValue, tvValue, "");
        }

        if("10".equals(mSource)){
            HealthRankUtil.Rank tempRank = null;
            // A weight reading is coloured by the BMI rank of the companion BMI item; without that
            // item tempRank stays null and the circle falls back to green.
            if("WT".equals(currentBWType)){
                if(mSpecificValueItemBMI != null && !TextUtils.isEmpty(mSpecificValueItemBMI.getValues())) {
                    tempRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(mSpecificValueItemBMI.getValues()));
                }
            }else{
                // Other types are ranked against the user's age, height and sex taken from the
                // cache.
                tempRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(currentBWType, currentBwValue,
                        BirthdayUtil.getAge(UserCache.getInstance().getBirth()), UserCache.getInstance().getHeight(), UserCache.getInstance().getSex());
            }
            if(tempRank != null){
                startCircleAnimation(getResources().getColor(tempRank.colorID));

                tv_summary.setText(tempRank.suggest);
                tv_summary.setTextColor(getResources().getColor(tempRank.colorID));
            }else{
                startCircleAnimation(getResources().getColor(R.color.common_green));
            }
        }else {

            // Other sources carry their own rating: the status text is parsed as an integer
            // (non-numeric text throws) and mapped to a colour, and the item's suggestion text is
            // shown in that colour.
            if (!TextUtils.isEmpty(mSpecificValueItem.getStatus()) ) {
                int symbol = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(mSpecificValueItem.getStatus()));
                startCircleAnimation(getResources().getColor(symbol));

                tv_summary.setText(mSpecificValueItem.getSuggests());
                tv_summary.setTextColor(getResources().getColor(symbol));
            } else {
                startCircleAnimation(getResources().getColor(R.color.common_green));
            }
        }

        tvUnit.setText(getUnit());
        tv_title.setText(getString(R.string.last_record, getTitles()));
        tv_time.setText(currentTime);

    }

    private void initStaticsSection() {
        // Readings for the current period; the adapter constructor is chosen by source and by
        // type.
        ArrayList<StaticEntity> list = BodyCompositionLogic.getInstance().getRecentBW(currentTitle, currentBWType, recentType);
        if("10".equals(mSource)){
            // For weight, the BMI readings are fetched with the same item id that initPara treats
            // as BMI, and they go to the adapter beside the weight readings.
            if("WT".equals(currentBWType)){
                ArrayList<StaticEntity> listbmi = BodyCompositionLogic.getInstance().getRecentBW(currentTitle, "000001010200", recentType);
                staticsListAdapter = new BodyCompositionStaticsListAdapter(this, list, currentBWType,mSource,listbmi);
            }else{
                staticsListAdapter = new BodyCompositionStaticsListAdapter(this, list, currentBWType,mSource);
            }
        }else{
            if("WT".equals(currentBWType)){
                ArrayList<StaticEntity> listbmi = BodyCompositionLogic.getInstance().getRecentBW(currentTitle, "000001010200", recentType);
                staticsListAdapter = new BodyCompositionStaticsListAdapter(this, list, currentBWType,mSource,false,-1,-1,listbmi);
            }else{
                // The item's own normal range is passed only when both low and high are present;
                // otherwise the flag is false and -1 fills both bounds.
                if(!TextUtils.isEmpty(mSpecificValueItem.getLow()) && !TextUtils.isEmpty(mSpecificValueItem.getHight())){
                    staticsListAdapter = new BodyCompositionStaticsListAdapter(this, list, currentBWType,mSource,true,Float.valueOf(mSpecificValueItem.getLow()).floatValue(),Float.valueOf(mSpecificValueItem.getHight()).floatValue());
                }else {
                    staticsListAdapter = new BodyCompositionStaticsListAdapter(this, list, currentBWType,mSource,false,-1,-1);
                }
            }


        }


        statisticsList.setAdapter(staticsListAdapter);

        // Highlights the first period tab.
        setCurrentStaticTitle(0);

        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    /**
     * Sets the day-tab colours, redraws every page of the trend pager for the period (30, 90 or
     * 365), then reloads the statistics list for the same period so that chart and list stay in
     * step.
     */
    private void setData(List<View> list, int position) {
        setDaysFontColor(position);
        for (int i = 0; i < list.size(); i++) {
            View trendLayout = list.get(i).findViewById(R.id.trend_layout);
            View no_dara_layout = list.get(i).findViewById(R.id.no_dara_layout);
            createTrend(trendLayout,no_dara_layout, currentBWType, position, limitLines);
        }
        vpAdapter.refresh(list);

        ArrayList<StaticEntity> allTrendData = BodyCompositionLogic.getInstance().getRecentBW(currentTitle, currentBWType, position);
        staticsListAdapter.refresh(allTrendData);
    }

    /**
     * Fills one trend page from the readings of the given type and period. A null array draws the
     * empty chart; an empty but non-null array shows the no-data layout and still goes through the
     * chart branch.
     */
    private void createTrend(View trendLayout,View no_data_layout, String type, int position, float[] limitLines) {
        float[] trendData = BodyCompositionLogic.getInstance().getTrendData(type, position);
        no_data_layout.setVisibility((trendData == null || trendData.length <= 0) ? View.VISIBLE : View.GONE);
        if (trendData == null) {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        } else {
            // Time labels are read after getTrendData for the same type and period; each one is
            // parsed as "yyyy-MM-dd HH:mm" and rewritten without hour and minute.
            String[] timeArray = BodyCompositionLogic.getInstance().getTimeArray();
            for (int i = 0; i < timeArray.length; i++) {
                timeArray[i] = DateUtil.dateToString(DateUtil.stringtoDate(timeArray[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
            }
            // ChartUtil turns the low/high pair into chart series along the time axis; when a band
            // exists the legend holds four labels, with two blank entries before the label naming
            // the normal area.
            float[][] newLimitLines = ChartUtil.getNewlimitLines(limitLines, timeArray);
            String[] labels = {currentTitle};
            if(newLimitLines != null){
                labels = new String[]{currentTitle, "", "", getString(R.string.normal_area, getTitles())};
            }
            ChartUtil.getTimeChartForSign(this, trendData, 0, labels, currentTitle, getString(R.string.unit_bw, currentUnit), timeArray, newLimitLines, (LinearLayout) trendLayout,
                    true,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                //to share
                screenShare(ShareVellaTor.BusinType.SHARE_BODY_TREND_BODY, shareType);
                break;
            case R.id.btn_title_right2:
                //to detail
                BodyComositionItemListActivity.actionToBodyComositonListActivity(this, currentBWType, currentTitle, currentUnit, shareType,mSource);
                break;
            // Each period tab stores its day count, redraws charts and list, and highlights tab 0,
            // 1 or 2 in turn.
            case R.id.rl_30days:
                recentType = 30;
                setData(viewList,recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList,recentType);
                setCurrentStaticTitle(1);
                break;
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList,recentType);
                setCurrentStaticTitle(2);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.record_btn:
                Intent intent = new Intent(this, UricAcidRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * app运营参数下的初始化方法
     *
     */
    private static void initPara(Context context) {
        // Maps the item id to its resource strings, unit and normal band. Ids matching no branch
        // fall to the last one, which has a fixed 3.61 to 4.59 band.
        if ("WT".equals(currentBWType)) {
            //体重
            currentLabel = context.getString(R.string.body_composition_1);
            currentTitle = context.getString(R.string.body_composition_1);

            currentUnit = context.getString(R.string.body_composition_unit_weight);
            // The weights whose BMI at the user's height is 18.5 to 24, the normal range getBWRank
            // gives a weight.
            int height = UserCache.getInstance().getHeight();
            // For example, a height of 170 gives 18.5 × 28900 / 10000 = 53.465 and 24 × 28900 /
            // 10000 = 69.36.
            limitLines = new float[]{18.5f * height * height / 10000, 24f * height * height / 10000};

        } else if ("000001010200".equals(currentBWType)) {
            //BMI
            currentLabel = context.getString(R.string.body_composition_2);
            currentTitle = context.getString(R.string.body_composition_2);
            currentUnit = "";
            limitLines = new float[]{18.5f, 24f};

        } else if ("BFR".equals(currentBWType)) {
            //脂肪率
            currentLabel = context.getString(R.string.body_composition_3);
            currentTitle = context.getString(R.string.body_composition_3);

            currentUnit = context.getString(R.string.body_composition_unit_rate);
            // The bands for body fat, skeletal muscle, basal metabolism and body water come from
            // HealthRankUtil by the user's sex, and skeletal muscle also uses height.
            limitLines = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBFRLimit(UserCache.getInstance().getSex());

        } else if ("SMRWB".equals(currentBWType)) {
            //骨骼肌
            currentLabel = context.getString(R.string.body_composition_4);
            currentTitle = context.getString(R.string.body_composition_4);

            currentUnit = context.getString(R.string.body_composition_unit_rate);
            limitLines = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).
                    getSMRWBLimit(UserCache.getInstance().getSex(), UserCache.getInstance().getHeight());

        } else if ("VFL".equals(currentBWType)) {
            //内脏脂肪
            currentLabel = context.getString(R.string.body_composition_5);
            currentTitle = context.getString(R.string.body_composition_5);
            currentUnit = "";
            limitLines = new float[]{1, 9};
        } else if ("BME".equals(currentBWType)) {
            //基础代谢
            currentLabel = context.getString(R.string.body_composition_6);
            currentTitle = context.getString(R.string.body_composition_6);

            currentUnit = context.getString(R.string.body_composition_unit_kcal);
            limitLines = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMELimit(UserCache.getInstance().getSex());
        } else if ("BA".equals(currentBWType)) {
            //身体年龄
            currentLabel = context.getString(R.string.body_composition_7);
            currentTitle = context.getString(R.string.body_composition_7);
            currentUnit = context.getString(R.string.body_composition_unit_age);
            // Body age has no band, so createTrend gets null limit lines.
            limitLines = null;
        } else if ("BWR".equals(currentBWType)) {
            //身体水分
            currentLabel = context.getString(R.string.body_composition_8);
            currentTitle = context.getString(R.string.body_composition_8);
            currentUnit = context.getString(R.string.body_composition_unit_rate);
            limitLines = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRLimit(UserCache.getInstance().getSex());
        } else {
            currentLabel = context.getString(R.string.body_composition_9);
            currentTitle = context.getString(R.string.body_composition_9);
            currentUnit = context.getString(R.string.body_composition_unit_rate);
            limitLines = new float[]{3.61f, 4.59f};
        }
    }
    /**
     * 穿搜运营参数下的初始化方法
     *
     */
    private static void initParaSj() {

        currentLabel = mSpecificValueItem.getName();
        currentTitle = mSpecificValueItem.getName();
        currentUnit = mSpecificValueItem.getUnit();
        // A band is drawn only when the item supplies both bounds; Float.valueOf throws if either
        // bound is not numeric.
        if(!TextUtils.isEmpty(mSpecificValueItem.getLow()) && !TextUtils.isEmpty(mSpecificValueItem.getHight())){
            limitLines = new float[]{Float.valueOf(mSpecificValueItem.getLow()),Float.valueOf(mSpecificValueItem.getHight())};
        }else{
            limitLines = null;
        }


    }

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分趋势统计界面";
    }

    /**
     * Type key this screen reports to its base class.
     */
    @Override
    public String getType() {
        return "BW";
    }

    //是否允许显示广告
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
