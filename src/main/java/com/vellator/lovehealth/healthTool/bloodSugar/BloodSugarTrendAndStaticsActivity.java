/*
 * Shows the blood sugar trend and statistics page: a circle with the latest reading, one trend
 * chart per reading group in a pager, and a statistics list for the last 30, 90 or 365 days. The
 * latest record comes from TrendAndStaticLogic, and the trend and list data come from
 * BloodSugarLogic. onCreate and onResume rebuild all three sections, and picking a range rebuilds
 * the charts and list through setData. The page registers as an observer of GetUserPurposeLogic in
 * onCreate and removes itself in onDestroy; when the user's targets arrive, they become target
 * lines on the fasting and two-hour charts and setData redraws.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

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
import java.util.List;

/**
 * 血糖，趋势统计页面
 */
public class BloodSugarTrendAndStaticsActivity extends BaseTrendActivity implements GetUserPurposeObserver {
	
	
	private TextView tvValue;
	private TextView tvUnit;
	private TextView tvType;
	
	/**
	 * The latest reading and its type code, both parsed from the stored value string in
	 * refreshCircleSection.
	 */
	private float value;
	private String smalltype;
	
	@Override
	protected String getBaiduCountPageName() {
		return "血糖趋势统计界面";
	}
    @Override
    public String getTitles() {
        return "血糖";
    }

    @Override
    public String getRecentTitle() {
        return "血糖";
    }
    @Override
    public String getType() {
        // Record type key used to fetch the latest record and to format memos for display.
        return "GLU";
    }

    public String getUnit() {
        return "mmol/L";
    }
    @Override
	public String[] getLabels() {
		// Four labels, in the same order as the four type groups built in setData.
		return new String[] {"空腹","餐前","餐后2小时", "随机"};
	}
	/**
	 * Starts this page with CLEAR_TOP, so activities above an existing instance in the task are
	 * cleared.
	 */
	public static void actionToBloodSugarTrendAndStaticsActivity(Context context){
		Intent intentIoT = new Intent(context, BloodSugarTrendAndStaticsActivity.class);
		intentIoT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intentIoT);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initCircleSection must come first because refreshCircleSection writes into the views it
		// inflates. initStaticsSection creates staticsListAdapter, which setData then refreshes.
		initCircleSection();
		refreshCircleSection();
		initStaticsSection();
		setData(viewList, recentType);
		
//		获取用户设定的管理目标
        GetUserPurposeLogic.getInstance().addObserver(this);
        // Targets come back through onGetUserPurposeAllSucc or onGetUserPurposeFail; until then
        // the charts are drawn without target lines.
        GetUserPurposeLogic.getInstance().getUserPerposeAll();
	}
	
	
	/**
	 * 页面恢复时刷新数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds every section on return, so a reading added on the entry or list page shows up
		// here.
		refreshCircleSection();
		initStaticsSection();
		setData(viewList, recentType);
		
	}
	
	// 用户设定的管理目标线
    private float[][] userSettinglimitLinesAll = null;

	
//	 用户设置得信息
    private float[] userSettinglimitLines1 = null;
    /**
     * Each pair is {low, high}. It stays null unless both bounds for its group were found, and is
     * then passed to the chart as purpose lines.
     */
    private float[] userSettinglimitLines2 = null;
	/** 空腹用户设定的数据min */
    private float userSettingLow1 = -1;
    /** 空腹用户设定的数据max */
    private float userSettingHight1 = -1;

    /** 餐后2小时用户设定的数据min */
    private float userSettingLow2 = -1;
    /** 餐后2小时用户设定的数据max */
    private float userSettingHight2 = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_title_left:
				MyRecordActivity.actionToMyRecordActivity(this);
				break;
			case R.id.rl_30days:
				// Each range button stores the day count used by later redraws and marks its title
				// tab: 0 for 30 days, 1 for 90 and 2 for 365.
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
				screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_TREND, 7);
				break;
			case R.id.btn_title_right2:
//				跳转到血糖的历史数据页面
				startActivity(new Intent(BloodSugarTrendAndStaticsActivity.this,BloodSugarListActivity.class));
				break;
			case R.id.record_btn:
//				跳转到录入界面
				startActivity(new Intent(BloodSugarTrendAndStaticsActivity.this,BloodSugarRecordActivity.class));
				break;
			case R.id.ask_btn:
//				健康咨询
				askBtnOnClicked();
				break;
			case R.id.iv_message:{
//			 显示最近一次的备注信息
//			首先获取最近一次的数据
                DownItem downImte = TrendAndStaticLogic.getInstance().getLastByType(getType());
                String mMemo = BloodSugarLogic.getInstance().getMemo(downImte);
                CLog.e("memo====",mMemo);
//			如果不为空，就展示
                if (!TextUtils.isEmpty(mMemo)) {
                    HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance().getDispayMemo("GLU", mMemo));
                }
			}

				break;
		}
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the record overview page is opened.
        super.onBackPressed();
        MyRecordActivity.actionToMyRecordActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addObserver call in onCreate.
        GetUserPurposeLogic.getInstance().removeObserver(this);
    }

//	获取用户设定得管理目标失败的回调
    @Override
    public void onGetUserPurposeFail(int errorCode, String errorMsg) {
        // Only a non-empty error message is shown; the chart target lines are left as they were.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this,
                    errorMsg, Toast.LENGTH_LONG).show();
        }
    }
//	获取用户设定的管理目标
    @Override
    public void onGetUserPurposeAllSucc(UserPurposeAllEntity entity) {
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Two group codes are read. Each one sets its bounds only when its entry exists and its
        // low text is not empty.
        if (entity.getData() != null) {
			/*
		     * 空腹: 000061616100
			 * 餐后2小时: 000061616400
		     */

            if (entity.getData().get("000061616100") != null
                    && !TextUtils.isEmpty(entity.getData().get("000061616100")
                    .getLow())) {
                userSettingLow1 = Float.valueOf(entity.getData()
                        .get("000061616100").getLow());
                userSettingHight1 = Float.valueOf(entity.getData()
                        .get("000061616100").getHight());
            }
            if (entity.getData().get("000061616400") != null
                    && !TextUtils.isEmpty(entity.getData().get("000061616400")
                    .getLow())) {
                userSettingLow2 = Float.valueOf(entity.getData()
                        .get("000061616400").getLow());
                userSettingHight2 = Float.valueOf(entity.getData()
                        .get("000061616400").getHight());
            }
            // -1 marks an unset bound. The check truncates to int, so a bound of 3.9 gives 3 and
            // counts as set. Both bounds must be set for a pair to be built.
            if ( Float.valueOf(userSettingLow1).intValue() != -1
                    && Float.valueOf(userSettingHight1).intValue() != -1) {
                userSettinglimitLines1 = new float[] { userSettingLow1,
                        userSettingHight1 };
            }
            if (Float.valueOf(userSettingLow2).intValue() != -1
                    && Float.valueOf(userSettingHight2).intValue() != -1) {
                userSettinglimitLines2 = new float[] { userSettingLow2,
                        userSettingHight2 };
            }
			// Built even when both pairs are null; setData then passes null purpose lines to the
			// fasting and two-hour charts.
			userSettinglimitLinesAll = new float[][] { userSettinglimitLines1,
					userSettinglimitLines2};

            // Redraws with the current range so the target lines appear.
            setData(viewList,recentType);
        }

    }
    @Override
    public void onGetUserPurposeSucc(UserPurposeEntity entity) {

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
//	=====================血糖部分的展示图标等数据==================
	

	private void setTypeTitle(String type) {
		// Any type not listed, including the empty string used when no record exists, shows the
		// random-reading label.
		if ("1".equals(type)) {
			tvType.setText(getString(R.string.fasting_blood_glucose));
		} else if ("2".equals(type)) {
			tvType.setText(getString(R.string.one_hour_after_meal_blood_sugar));
		} else if ("3".equals(type)) {
			tvType.setText(getString(R.string.two_hour_after_meal_blood_sugar));
		} else if ("000061616500".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_lunch));
		} else if ("000061616600".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_lunch1));
		} else if ("000061616700".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_lunch2));
			
		}else if ("000061616800".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_dinner));
		} else if ("000061616900".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_dinner1));
		}else if ("000061617000".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_dinner2));
		}else if ("000061617100".equals(type)) {
			tvType.setText(getString(R.string.blood_sugar_night));
		} else {
			tvType.setText(getString(R.string.blood_sugar_random));
		}
	}
	
	/**
	 * 设置提示信息
	 * @param type
	 * @param value
	 */
	private void setTips(String type, float value){
		// getGluRank takes the raw type code; a null rank leaves the summary text and colour as
		// they were.
		HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(type, value);
		if(rank != null){
			tv_summary.setText(rank.suggest);
			tv_summary.setTextColor(getResources().getColor(rank.colorID));
		}
	}
	
	/**
	 * 圆圈的设置和刷新数据等逻辑
	 */
	private void initCircleSection(){
		// Inflates circle_normal2 into rlCircle and reuses its tv_bmi view as the type label.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
		tvValue = (TextView) view.findViewById(R.id.tv_value);
		tvUnit = (TextView) view.findViewById(R.id.tv_unit);
		tvType = (TextView) view.findViewById(R.id.tv_bmi);
		tvType.setVisibility(View.VISIBLE);
	}
	private void refreshCircleSection(){
		String time = "";
		DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
		if(item != null && item.getValue() != null){
			// The stored value holds the reading and the type code separated by "|". The "|" is
			// turned into "&" before splitting, so "5.6|1" gives value 5.6 and type "1".
			String valueAll = item.getValue().replace("|", "&");
			String valueAll2[] = valueAll.split("&");
			value= Float.valueOf(valueAll2[0]);
			smalltype = valueAll2[1];
			runFloat(value, tvValue, "");
			
			HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(smalltype, value);
			// A missing rank falls back to the gray circle colour.
			startCircleAnimation(getResources().getColor(rank != null ? rank.colorID : R.color.activity_bg_gray));
			setTypeTitle(smalltype);
			setTips(smalltype,value);
			tvUnit.setText(getUnit());
			tv_title.setText(getString(R.string.last_record, getTitles()));
			time = item.getTime();
			tv_time.setText(time);
			tv_time.setVisibility(View.VISIBLE);
			tv_summary.setVisibility(View.VISIBLE);
//			最近一次数据，是否有备注的逻辑
            String mMemo = BloodSugarLogic.getInstance().getMemo(item);
            // The icon depends on the display form of the memo, while the iv_message click tests
            // the raw memo.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("GLU", mMemo))) {
//					有备注信息
                iv_message.setVisibility(View.VISIBLE);
            } else {
//					无备注信息
                iv_message.setVisibility(View.GONE);
            }
		}else{
			// With no record, the circle shows "- " in gray, and setTypeTitle("") falls back to
			// the random-reading label.
			tvValue.setText("- ");
			startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
			setTypeTitle("");
			// Hidden views are made visible again when a later refresh finds a reading.
			tv_time.setVisibility(View.INVISIBLE);
			tv_summary.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 统计列表的一些页面设置
	 */
	private void initStaticsSection(){
		// Builds a fresh adapter for the current range. setData only refreshes this adapter, so
		// this must run before setData.
		ArrayList<StaticEntity> list = BloodSugarLogic.getInstance().getRecentGLU(recentType);
		staticsListAdapter = new BloodSugarStaticsListAdapter(this, list);
		statisticsList.setAdapter(staticsListAdapter);
		
		// The period title follows the chosen range, also when the page resumes.
		setCurrentStaticTitle();
		tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));

	}
	// 创建血糖趋势图
	private void createTrend(View layout, View no_data_layout, int recentType, String type, float[] displayLimitLines, float[] purposeLimitLines){
		boolean hasData = true;
		// Trend values for the range and the comma-separated type codes. The time array is read
		// right after and serves as the x-axis labels.
		float[] date = BloodSugarLogic.getInstance().getTrendData(recentType, type);
		
		if(date!=null && date.length>0){
			String[] timeArray = BloodSugarLogic.getInstance().getTimeArray();
			for (int i = 0; i < timeArray.length; i++) {
				// Each time is parsed as yyyy-MM-dd HH:mm and written back as yyyy-MM-dd, dropping
				// the hour and minute.
				timeArray[i] = DateUtil.dateToString(DateUtil.stringtoDate(timeArray[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
			}
			
			// ChartUtil expands the normal range pair against the time axis.
			float[][] newlimitLines = ChartUtil
					.getNewlimitLines(displayLimitLines, timeArray);
			String[] legends = new String[] {  getString(R.string.blood_suger),
					"", "",  getString(R.string.normal_area,getTitles()) };
			if (purposeLimitLines != null) {
				String typeArray[] = type.split(",");
				if (typeArray.length > 0) {
					// With target lines, two more legend entries are added: the fasting target
					// names when the first code is "1", otherwise the two-hour names.
					legends = "1".equals(typeArray[0]) ? new String[] {
							 getString(R.string.blood_suger),
							"", "",getString(R.string.normal_area,getTitles()),getString(R.string.glu_empty_low_purpose),getString(R.string.glu_empty_hight_purpose) }:
							new String[] {
									 getString(R.string.blood_suger),
									"", "",  getString(R.string.normal_area,getTitles()),getString(R.string.glu_2h_low_purpose)
									,getString(R.string.glu_2h_hight_purpose)};
				} else {
					legends = null;
				}
			}

			ChartUtil.getTimeChartForSign(BloodSugarTrendAndStaticsActivity.this,
					date, 0, legends, getString(R.string.blood_suger), getString(R.string.unit_mmol_per_l),
					timeArray, newlimitLines, (LinearLayout)layout, true,
					purposeLimitLines);
		}else{
			hasData = false;
			ChartUtil.getTimeChartForEmpty((LinearLayout)layout);
		}
		
		// The no-data overlay is shown only when the range had no values.
		no_data_layout.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}
	private void setData(List<View> pagerViewList, int recentType){
		// 每页趋势图对应的血糖类型
		List<String> listType = new ArrayList<>();
		// Page i charts the types in listType.get(i) against the normal range in
		// limitLines.get(i): 3.9 to 6.1 for fasting, 3.9 to 7.8 for the others.
		listType.add("1");
		listType.add("000061616500,000061616800");
		listType.add("3,000061616700,000061617000");
		listType.add("000061617200,000061617100");
		List<float[]> limitLines = new ArrayList<>();
		limitLines.add(new float[]{3.9f, 6.1f});
		limitLines.add(new float[]{3.9f, 7.8f});
		limitLines.add(new float[]{3.9f, 7.8f});
		limitLines.add(new float[]{3.9f, 7.8f});

		setDaysFontColor(recentType);

		for(int i=0;i< pagerViewList.size();i++){
			// Only page 0 (fasting) and page 2 (two-hour group) get user target lines, from index
			// 0 and 1 of userSettinglimitLinesAll. The other pages, and every page before targets
			// arrive, get null.
			if(i == 0 && userSettinglimitLinesAll != null){//空腹
				createTrend(pagerViewList.get(i).findViewById(R.id.trend_layout), pagerViewList.get(i).findViewById(R.id.no_dara_layout), recentType, listType.get(i), limitLines.get(i), userSettinglimitLinesAll[0]);
			}else if(i == 2 && userSettinglimitLinesAll != null){//餐后2小时
				createTrend(pagerViewList.get(i).findViewById(R.id.trend_layout), pagerViewList.get(i).findViewById(R.id.no_dara_layout), recentType, listType.get(i), limitLines.get(i), userSettinglimitLinesAll[1]);
			}else{
				createTrend(pagerViewList.get(i).findViewById(R.id.trend_layout), pagerViewList.get(i).findViewById(R.id.no_dara_layout), recentType, listType.get(i), limitLines.get(i), null);
			}
		}
		
		// Pushes the redrawn pages to the pager adapter, then reloads the statistics list for the
		// same range.
		vpAdapter.refresh(pagerViewList);
		
//		设置列表数据
        ArrayList<StaticEntity> list = BloodSugarLogic.getInstance().getRecentGLU(recentType);
        staticsListAdapter.refresh(list);
	}
}
