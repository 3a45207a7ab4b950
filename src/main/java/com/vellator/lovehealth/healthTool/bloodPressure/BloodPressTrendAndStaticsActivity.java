/*
 * Shows blood-pressure records as three parts: a circle with the latest reading and its rank
 * color, two trend charts (blood pressure and heart rate) in a pager, and a statistics list for
 * the last 30, 90 or 365 days. The chart and list data come from BloodPressureLogic and
 * TrendAndStaticLogic. recentType selects the period and is shared by all three parts. onCreate
 * draws everything and then asks GetUserPurposeLogic for the user's target range. When that range
 * arrives, it is stored in userSettinglimitLines and the charts are redrawn with it. The record
 * button either opens manual entry or first asks DeviceMeasureLogic whether a device is bound, and
 * that observer callback decides which record screen opens.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.controller.GetUserPurposeLogic;
import com.vellator.lovehealth.controller.observer.GetUserPurposeObserver;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressTrendAndStaticsActivity extends BaseTrendActivity
        implements DeviceMeasureObserver, GetUserPurposeObserver {


    /**
     * Fixed reference values passed as the limit lines of the blood-pressure chart; the heart-rate
     * chart is drawn without limit lines.
     */
    private float[] limitLines = new float[]{60, 90, 140};

    //用户设置的目标范围
    private float[] userSettinglimitLines = null;
    /**
     * -1 means "not received yet". Target lines are built only after both the low and the high
     * value have been parsed from the server reply.
     */
    private float userSettingLow = -1;
    private float userSettingHight = -1;
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance on the back stack to the front and
     * finishes the activities above it, instead of stacking a second copy.
     */
    public static void actionToBloodPressTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, BloodPressTrendAndStaticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private TextView tvHighValue;
    private TextView tvLowValue;
    private TextView tvHeart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. initCircleSection must run first because refreshCircleSection writes
        // into the text views it finds. initStaticsSection creates staticsListAdapter, and setData
        // calls refresh on that adapter.
        initCircleSection();
        refreshCircleSection();
        initStaticsSection();
        setData(viewList, recentType);

        //向后台请求用户目标范围数据
        GetUserPurposeLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, true, getString(R.string.wait_a_min));
        GetUserPurposeLogic.getInstance().getUserPerpose("g000001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新记录界面的列表
        refreshCircleSection();
        // Android calls onResume right after onCreate, so on first launch the circle, list and
        // charts are loaded twice. Later calls pick up records added on other screens.
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    private void initCircleSection() {
        // When inflate gets a non-null root, it attaches the layout to rlCircle and returns that
        // root, so the lookups below search inside rlCircle.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.circle_pressure2, rlCircle);
        tvHighValue = (TextView) rl.findViewById(R.id.tv_high_value);
        tvLowValue = (TextView) rl.findViewById(R.id.tv_low_value);
        tvHeart = (TextView) rl.findViewById(R.id.tv_unit);
    }

    private void refreshCircleSection() {
        //最后记录血压
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
        if (item != null && item.getValue() != null) {
            // The stored value is high, low and heart rate joined by "|" or "&". Both separators
            // are turned into "&" before splitting. For example, "128.6|82|70" gives 128, 82 and
            // 70, because intValue truncates. Fewer than three parts, or a non-numeric part,
            // throws an exception.
            String tempV = item.getValue().replace("|", "&");

            String[] resultTemp = tempV.split("&");

            int high = Float.valueOf(resultTemp[0]).intValue();
            int low = Float.valueOf(resultTemp[1]).intValue();
            int heart = Float.valueOf(resultTemp[2]).intValue();

            this.runInt(high, "", tvHighValue);
            this.runInt(low, "", tvLowValue);
            this.runInt(heart, this.getString(R.string.user_heart_rate) + " ", tvHeart);

            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRank(high, low);
            int color = getResources().getColor(rank.colorID);
            startCircleAnimation(color);

            setTips(high, low);

            tv_time.setVisibility(View.VISIBLE);
            tv_summary.setVisibility(View.VISIBLE);
            tv_time.setText(item.getTime());

            String memo = BloodPressureLogic.getInstance().getMemo(item);
            // The message icon is shown only when the formatted memo for the latest record is not
            // empty. Tapping the icon is handled in onClick.
            if (TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("BP", memo))) {
                iv_message.setVisibility(View.GONE);
            } else {
                iv_message.setVisibility(View.VISIBLE);
            }
        } else {
            // With no record, placeholders and a gray circle are shown. INVISIBLE keeps the space
            // of the time and summary views, so the layout does not shift.
            tvHighValue.setText("-");
            tvLowValue.setText("-");
            tvHeart.setText(this.getString(R.string.user_heart_rate) + " -");

            int color = getResources().getColor(R.color.activity_bg_gray);
            startCircleAnimation(color);

            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(getString(R.string.last_record, getTitles()));
    }

    private void setTips(float sys, float dia) {
        // Ranks by systolic and diastolic together. The summary keeps its previous text and color
        // when no rank is found.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRank(sys, dia);

        if (rank != null) {
            tv_summary.setText(rank.suggest);
            tv_summary.setTextColor(getResources().getColor(rank.colorID));
        }
    }

    private void initStaticsSection() {
        // A new adapter is created on every call, so setData afterwards refreshes this new
        // instance.
        ArrayList<StaticEntity> list = BloodPressureLogic.getInstance().getRecentBP(recentType);
        staticsListAdapter = new BloodPressStaticsListAdapter(this, list);
        statisticsList.setAdapter(staticsListAdapter);

        this.setCurrentStaticTitle();
        tv_statistics_unit.setText(this.getString(R.string.last_record_unit_bp));
    }

    /**
     * Page 0 of the pager gets the blood-pressure chart (trendType 1) and page 1 the heart-rate
     * chart (trendType 2). The pager and the statistics list are then refreshed for the same
     * number of days.
     */
    private void setData(List<View> viewList, int days) {

        setDaysFontColor(days);
        createTrend(viewList.get(0).findViewById(R.id.trend_layout),
                viewList.get(0).findViewById(R.id.no_dara_layout),
                days, limitLines, 1);

        createTrend(viewList.get(1).findViewById(R.id.trend_layout),
                viewList.get(1).findViewById(R.id.no_dara_layout),
                days, limitLines, 2);

        vpAdapter.refresh(viewList);

        ArrayList<StaticEntity> list = BloodPressureLogic.getInstance().getRecentBP(days);
        staticsListAdapter.refresh(list);
    }

    @Override
    public String getType() {
        return "BP";
    }

    @Override
    public String getTitles() {
        return "血压";
    }

    @Override
    public String getRecentTitle() {
        return "血压";
    }

    public String getUnit() {
        return "mmHg";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"血压", "心率"};
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压趋势统计界面";
    }

    private void createTrend(View contentView, View messageView, int days, float[] limitLines, int trendType) {

        // Must run before the getters below, which return the arrays this call loads for the given
        // number of days. It runs once per chart, so each setData call loads the data twice.
        BloodPressureLogic.getInstance().setRecentData(days);

        float[] lowDatasTemp = BloodPressureLogic.getInstance().getLowVaule();
        float[] higDatasTemp = BloodPressureLogic.getInstance().getHeighValue();
        float[] heartValue = BloodPressureLogic.getInstance().getHeartValue();

        // Whether the "no data" message shows depends only on the low-value array: null or empty
        // shows it.
        if (lowDatasTemp == null || lowDatasTemp.length <= 0) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // 血压的折线图
        if(1 == trendType){
            if (lowDatasTemp != null) {
                String timeData[] = BloodPressureLogic.getInstance().getTimeArray();
                //去掉时间部分，只保留日期
                for(int i = 0;i < timeData.length;i++){
                    String time = timeData[i];
                    Date d = DateUtil.stringtoDate(time,"yyyy-MM-dd HH:mm");
                    timeData[i]=DateUtil.dateToString(d,"yyyy-MM-dd");
                }
                // With a user target, the label array has two extra entries, for target low and
                // target high. These match the two values in userSettinglimitLines; without a
                // target, only the seven standard labels are passed.
                ChartUtil.getTimeChartForBloodPress(this, lowDatasTemp, higDatasTemp, 0, userSettinglimitLines != null ? new String[]{"", "", "", getString(R.string.blood_pressure_high), getString(R.string.blood_pressure_low), getString(R.string.normal_area, getString(R.string.blood_pressure_high)), getString(R.string.normal_area, getString(R.string.blood_pressure_low)),  getString(R.string.blood_pressure_low_purpose), getString(R.string.blood_pressure_hight_purpose)} : new String[]{"", "", "", getString(R.string.blood_pressure_high), getString(R.string.blood_pressure_low), getString(R.string.normal_area, getString(R.string.blood_pressure_high)), getString(R.string.normal_area, getString(R.string.blood_pressure_low))},  getString(R.string.blood_pressure), getString(R.string.blood_pressure_unit), timeData, limitLines, (LinearLayout) contentView, true, userSettinglimitLines);
            } else {
                ChartUtil.getTimeChartForEmpty((LinearLayout) contentView);
            }
        }  //心率折线图
        else {
            if (lowDatasTemp != null) {
                String timeData[] = BloodPressureLogic.getInstance().getTimeArray();
                //去掉时间部分，只保留日期
                for(int i = 0;i < timeData.length;i++){
                    String time = timeData[i];
                    Date d = DateUtil.stringtoDate(time,"yyyy-MM-dd HH:mm");
                    timeData[i]=DateUtil.dateToString(d,"yyyy-MM-dd");
                }
                // The heart-rate chart gets a single label, no limit lines and no user target.
                ChartUtil.getTimeChartForSign(this, heartValue, 0, new String[]{getString(R.string.user_heart_rate)}, getString(R.string.user_heart_rate), getString(R.string.heart_rate_unit), timeData, (float[][]) null, (LinearLayout) contentView, true, null);
            } else {
                ChartUtil.getTimeChartForEmpty((LinearLayout) contentView);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                goWhere();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right2:
                Intent intent = new Intent(this, BloodPressureListActivity.class);

                startActivity(intent);
                break;
            case R.id.btn_title_left:
                MyRecordActivity.actionToMyRecordActivity(this);
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE_RESULT, 6);
                break;
            // Each period button stores the new period before redrawing, because the refresh in
            // onResume also reads recentType. The index 0, 1 or 2 selects the highlighted title.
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
            case R.id.iv_message:
                // Reads the memo of the same latest record that controlled the icon's visibility.
                // The dialog opens only when the raw memo is not empty.
                DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());

                String memo = BloodPressureLogic.getInstance().getMemo(item);

                CLog.e("memo====", memo);
                if (!TextUtils.isEmpty(memo)) {
                    HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance().getDispayMemo("BP", memo));
                }
                break;
            default:
                break;

        }
    }

    private void goWhere() {
        // A stored type of 0 opens manual entry directly. Any other value first queries the device
        // binding and waits for onDeviceBinded or onDeviceNotBind.
        if (HealthApplication.mAPPCache.getBloodPressureType() == 0) {
            Intent intent = new Intent(this, BloodPressureRecordActivity.class);
            startActivity(intent);
        } else {
            DeviceMeasureLogic.getInstance().addObserver(this);
            DeviceMeasureLogic.getInstance().onDeviceMeasure("aol", String.valueOf(1));

            HaloToast.showNewWaitDialog(this, false, this.getString(R.string.tool_hint));
        }
    }

    @Override
    public void onDeviceBinded(DeviceMeasureEntity entity) {
        HaloToast.dismissWaitDialog();
        DeviceMeasureLogic.getInstance().removeObserver(this);
        HealthApplication.mAPPCache.setBloodPressureType(1);
        Intent intent = new Intent(this, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("userNo", entity.getData().getParams1());
        intent.putExtra("sn", entity.getData().getSn());
        intent.putExtra("companyCode", entity.getData().getCompanyCode());
        intent.putExtra("deviceImage", entity.getData().getParams2());
        startActivity(intent);
    }

    @Override
    public void onDeviceNotBind(int bindFlag, String sn) {
        HaloToast.dismissWaitDialog();
        HealthApplication.mAPPCache.setBloodPressureType(0);
        DeviceMeasureLogic.getInstance().removeObserver(this);
        goWhere();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetUserPurposeLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUserPurposeSucc(UserPurposeEntity entity) {
        HaloToast.dismissWaitDialog();
        if(!TextUtils.isEmpty(entity.getMessage())){
            Toast.makeText(this,entity.getMessage(),Toast.LENGTH_LONG).show();
        }
        if(entity.getData()!=null){
            if(!TextUtils.isEmpty(entity.getData().getLow())){
                userSettingLow = Float.valueOf(entity.getData().getLow());
            }

            if(!TextUtils.isEmpty(entity.getData().getHight())){
                userSettingHight = Float.valueOf(entity.getData().getHight());
            }
            if(Float.valueOf(userSettingLow).intValue()!=-1 &&Float.valueOf(userSettingHight).intValue()!=-1){
                userSettinglimitLines = new float[]{userSettingLow, userSettingHight};
                setData(viewList, recentType);
            }
        }
    }

    @Override
    public void onGetUserPurposeFail(int flag,String message) {
        HaloToast.dismissWaitDialog();
        if(!TextUtils.isEmpty(message)){
            Toast.makeText(this,message,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetUserPurposeAllSucc(UserPurposeAllEntity entity) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyRecordActivity.actionToMyRecordActivity(this);
    }
}
