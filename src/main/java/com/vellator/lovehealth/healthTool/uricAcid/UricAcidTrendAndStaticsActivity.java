/*
 * Shows the user's uric acid readings: a circle with the latest value, a colour and advice picked
 * by rank, a trend chart over 30, 90 or 365 days, and a statistics list for the same range.
 * onCreate first builds the circle views and then fills them. It then builds the statistics
 * adapter before setData draws the charts, because setData refreshes that adapter. onResume
 * repeats the fill and redraw so new records show up. Range buttons change recentType and call
 * setData again. setYAxis reads the user's sex and swaps the limitLines field before every chart
 * draw.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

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

public class UricAcidTrendAndStaticsActivity extends BaseTrendActivity {

	/**
	 * Lower and upper bound of the normal band drawn on the chart. setYAxis replaces this pair
	 * before each draw, so this starting value only matters until the first setData call.
	 */
	private float[] limitLines = {149f, 416f};
	private TextView tvValue;
	private TextView tvUnit;
	/**
	 * Set by setYAxis from the user cache; only the value 1 selects the 149–416 band, and any
	 * other value gives 89–357.
	 */
	private int userSex;

	private float value;//当前的尿酸值

	public static void actionToUricAcidTrendAndStaticsActivity(Context ctx){
		Intent intent = new Intent(ctx, UricAcidTrendAndStaticsActivity.class);
		// With CLEAR_TOP, if this screen is already in the task, the activities above it are
		// closed instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initCircleSection must run first, because refreshCircleSection writes into tvValue and
		// tvUnit, which are only assigned there.
		initCircleSection();
		refreshCircleSection();
		// This creates staticsListAdapter, which setData calls refresh on, so it must come before
		// setData.
		initStaticsSection();
		setData(viewList, recentType);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every return to the screen, so a record added on the record or list screen
		// is shown without restarting the activity.
		refreshCircleSection();
		initStaticsSection();
		setData(viewList, recentType);
	}

	private void initCircleSection(){
		// Inflated straight into rlCircle, so the returned root is the container that holds
		// tv_value and tv_unit.
		RelativeLayout circleNormalLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
		tvValue = (TextView) circleNormalLayout.findViewById(R.id.tv_value);
		tvUnit = (TextView) circleNormalLayout.findViewById(R.id.tv_unit);
	}

	/**
	 * 刷新本地最新的尿酸数据
	 */
	private void refreshCircleSection(){

		DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());

		// The stored value may hold several parts split by "|" or "&". "|" is first turned into
		// "&" so one split covers both; for "380|x" part 0 is "380", giving 380f.
		if(item != null && item.getValue() != null){
			String value4 = item.getValue();
			value4 = value4.replace("|", "&");
			String[] value4a = value4.split("&");
			value = Float.valueOf(value4a[0]);
			runFloat(value, tvValue, "", new DecimalFormat("###"));

			// The rank for this value gives the circle colour; setTips looks up the same rank
			// again for the advice text and its colour.
			HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);

			startCircleAnimation(getResources().getColor(rank.colorID));
			setTips(value);
			tvUnit.setText(getUnit());

			tv_title.setText(getString(R.string.last_record,getTitles()));
			tv_time.setText(item.getTime());
			tv_time.setVisibility(View.VISIBLE);
			tv_summary.setVisibility(View.VISIBLE);

			// The message icon appears only when the memo, after being formatted for display under
			// the "AU" key, is non-empty.
			String memo = UricAcidLogic.getInstance().getMemo(item);
			if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("AU", memo))) {
				iv_message.setVisibility(View.VISIBLE);
			}else{
				iv_message.setVisibility(View.GONE);
			}

		}else{//如果此项内容为空
			// With no record, a dash and a gray circle are shown. Time and summary become
			// INVISIBLE, not GONE, so the layout keeps its space.
			tvValue.setText("- ");
			startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置文案提示
	 * @param value
	 */
	private void setTips(float value){
		HealthRankUtil.Rank aURank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);
		if(aURank != null){
			tv_summary.setText(aURank.suggest);
			tv_summary.setTextColor(getResources().getColor(aURank.colorID));
		}
	}

	/**
	 * 初始化内容统计
	 */
	private void initStaticsSection(){
		// A new adapter is made on each call with the statistics for the current recentType,
		// replacing the one set before.
		ArrayList<StaticEntity> staticses = UricAcidLogic.getInstance().getRecentAU(recentType);
		staticsListAdapter = new UricAcidStaticsListAdapter(this, staticses);
		statisticsList.setAdapter(staticsListAdapter);
		setCurrentStaticTitle();
		tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
	}
	
	/**
	 * 设置趋势和统计数据
	 * @param views
	 * @param days
	 */
	private void setData(List<View> views, int days){
		setDaysFontColor(days);
		setYAxis();
		// Every page in viewList gets a chart built from the same days and limit band.
		for(int i=0;i<views.size();i++){
			createTrend(views.get(i).findViewById(R.id.trend_layout), views.get(i).findViewById(R.id.no_dara_layout), days, limitLines);
		}
		vpAdapter.refresh(views);
		ArrayList<StaticEntity> staticEntities = UricAcidLogic.getInstance().getRecentAU(days);

		staticsListAdapter.refresh(staticEntities);
	}
	
	/**
	 * create trend
	 * @param trendLayout
	 * @param noDataLayout
	 * @param days
	 */
	private void createTrend(View trendLayout, View noDataLayout, int days, float[] limitLines){
	    float[] data = UricAcidLogic.getInstance().getTrendData(days);
	    
	    // An empty array shows the no-data layout but still reaches the chart branch below; only
	    // null draws the empty chart.
	    if(data != null && data.length > 0){
	        noDataLayout.setVisibility(View.GONE);
	    }else{
	    	noDataLayout.setVisibility(View.VISIBLE);
	    }
	    
	    if(data != null){
		    // Times are read from the same logic object right after getTrendData(days) and passed
		    // to the chart next to data.
		    String[] dateStrings = UricAcidLogic.getInstance().getTimeArray();
		    for(int i=0;i<dateStrings.length;i++){
		    	// Each time "yyyy-MM-dd HH:mm" is cut to its "yyyy-MM-dd" day part in place, so
		    	// the chart labels show days only.
		    	Date tempDate = DateUtil.stringtoDate(dateStrings[i], "yyyy-MM-dd HH:mm");
		    	String tempDateStr = DateUtil.dateToString(tempDate, "yyyy-MM-dd");
		    	dateStrings[i] = tempDateStr;
		    }
		    // Builds the per-chart limit arrays from the two bounds and the trimmed date list.
		    float[][] newlimitLines = ChartUtil.getNewlimitLines(limitLines, dateStrings);
		    ChartUtil.getTimeChartForSign(this, data, 0,new String[]{this.getString(R.string.urid_acid), "", "", this.getString(R.string.normal_area, getTitles())}, this.getString(R.string.urid_acid), this.getString(R.string.unit_umol_per_l), dateStrings, newlimitLines, (LinearLayout)trendLayout, true,null);
	    }else{
	    	ChartUtil.getTimeChartForEmpty((LinearLayout)trendLayout);
	    }
	}
	
	/**
	 * 设置y轴的范围
	 */
	private void setYAxis(){
		 // Must run before createTrend, since setData passes the limitLines field right after this
		 // call.
		 userSex = HealthApplication.mUserCache.getSex();
		 if(userSex == 1){//男
			 limitLines = new float[] {149f, 416f};
		 }else{//女
			 limitLines = new float[] {89f, 357f};
		 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			MyRecordActivity.actionToMyRecordActivity(this);
			break;
		case R.id.btn_title_right:
			//健康易分享
			screenShare(ShareVellaTor.BusinType.SHARE_URICACID_TREND, 9);
			break;
		case R.id.btn_title_right2:
			Intent urineIdIntent = new Intent(this, UricAcidListActivity.class);
			startActivity(urineIdIntent);
			break;
			// Reloads the latest record instead of using the one from refreshCircleSection. The
			// raw memo decides whether the dialog opens, and the display form is what gets shown.
			case R.id.iv_message:
				DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
				String memo = UricAcidLogic.getInstance().getMemo(item);
				CLog.e("memo====", memo);
				if (!TextUtils.isEmpty(memo)) {
		    		HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance().getDispayMemo("AU", memo));
				}
				break;
		case R.id.ask_btn:
			askBtnOnClicked();
			break;
		case R.id.record_btn:
			Intent intent3 = new Intent(UricAcidTrendAndStaticsActivity.this, UricAcidRecordActivity.class);
        	startActivity(intent3);
			break;
		// Each range button sets recentType (30, 90, 365), redraws charts and statistics, then
		// marks title index 0, 1 or 2.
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
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling, the record overview screen is opened, the same as the
		// left title button.
		MyRecordActivity.actionToMyRecordActivity(this);
	}

	@Override
	protected String getBaiduCountPageName() {
		return "尿酸趋势图统计";
	}

	@Override
	public String getType() {
		// "AU" is the type key for the latest-record lookup here and for memo formatting in
		// HealthNotesLogic.
		return "AU";
	}

	@Override
	public String getRecentTitle() {
		return "尿酸";
	}
	
	@Override
	public String getTitles() {
		return "尿酸";
	}

	public String getUnit(){
		return "μmol/L";
	}

	@Override
	public String[] getLabels() {
		return new String[]{"尿酸"};
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
