/*
 * Shows the result of one blood sugar reading passed in through the intent. onCreate reads the
 * value, type, time and notes extras, builds the circle view, rates the value, and then starts the
 * circle and number animations. setupData picks one of three rating standards from the type code,
 * and the returned rank index chooses a bubble label and colour. The title buttons, the home
 * button and the back key each leave the page for the trend, record entry or main page, and finish
 * this one.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.githang.statusbar.StatusBarCompat;

/**
 * 血糖测量结果页面
 */

public class BloodSugarResultActivity extends BaseToolResultActivity {


	/**
	 * Reading from the double extra "value", narrowed to float; it is 0 when the extra is absent.
	 * Used both for rating and for the animated number.
	 */
	private float value;
	
	private TextView tvValue;
	private TextView tvUnit;
	private TextView tvType;//血糖的类型
	
	/**
	 * Measurement time from the intent. It is shown through setTime and, followed by "|", sent as
	 * the share payload.
	 */
	private String time;

    // 血糖类型：1、2、3 或具体测量时段的编码
	private String type;

    private Context context;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

        // The status bar colour is only set on API levels above 19.
        if(Build.VERSION.SDK_INT>19){
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.health_sugar_color), true);

        }
		
		Intent intent = getIntent();
		value = (float)intent.getDoubleExtra("value", 0);
		type = intent.getStringExtra("type");

		time = intent.getStringExtra("time");
		mNotes = intent.getStringExtra("notes");
		
		// initLayout must run before setupData, because setupData writes into tvUnit, which
		// initLayout inflates.
		initLayout();
		setupData();
        initLeveL();
        startCircleAnimation();
        runFloat(value, tvValue, "");
//        获取备注分类信息
        noteType = "GLU";
//        显示备注初始化
        backShowMemo(noteType,mNotes);
//        点击去首页按钮
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BloodSugarResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
	}
	void initLayout(){
		titleCenter.setText(getString(R.string.blood_suger));
		// Inflates circle_normal into rlCircle; the tv_bmi view of that layout is reused here as
		// the blood sugar type label.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.circle_normal, rlCircle);
		tvValue = (TextView) view.findViewById(R.id.tv_value);
		tvUnit = (TextView) view.findViewById(R.id.tv_unit);
		tvType = (TextView) view.findViewById(R.id.tv_bmi);
		tvType.setBackgroundResource(R.drawable.background_bloodsugar);
		tvType.setVisibility(View.VISIBLE);
		tvType.setTextColor(Color.WHITE);

        setBackGround(R.color.health_sugar_color);
		setTypeTitle();
		// Pull-to-refresh is turned off for this page.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableHeaderTranslationContent(false);
	}
//	设置血糖类型的文字
	void setTypeTitle() {

		// A code not listed here leaves the label text unchanged, unlike the trend page version,
		// which falls back to the random-reading text.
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
		} else if ("000061617200".equals(type)) {

			tvType.setText(getString(R.string.blood_sugar_random));
		}
	}

    /**
     * 按血糖类型计算等级并显示建议
     */
	void setupData(){
		// Stays null when type matches none of the three groups, so the method returns before it
		// touches the bubble, advice or unit.
		HealthRankUtil.Rank healthRank = null;
		if(TextUtils.isEmpty(type)){
			return;
		}
//		空腹血糖
		if(type.equals("1")){
			// The fasting rating uses all five labels and colours, so rankIndex is a direct index
			// into the five-entry arrays.
			healthRank= HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLURank("", value);
			stringIDs = new int[]{R.string.str_blood_sugar_item1, R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4,
					R.string.str_blood_sugar_item5};
			colorsIDs = new int[]{R.color.str__suger_item1, R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4,R.color.str__suger_item5};
			level = healthRank.rankIndex;
		}
//		按餐后一小时的标准评级
		if(type.equals("2")||type.equals("000061616600")||type.equals("000061616900")||type.equals("000061617200")||type.equals("000061616500")
				||type.equals("000061616800")||type.equals("000061617100")){
			// These codes share the one-hour rating. The label arrays start at item2, so rankIndex
			// 0 shows str_blood_sugar_item2 and rankIndex 2 shows item4.
			healthRank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLUOneRank("", value);

			stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4};
			colorsIDs = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4};
			level = healthRank.rankIndex;
		}
//		按餐后两小时的标准评级
		if(type.equals("3")||type.equals("000061616700")||type.equals("000061617000")){
			// The two-hour rating uses four entries, item2 to item5, so rankIndex has to be below
			// 4 for the lookups below.
			healthRank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLUTwoRank("", value);

			stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4, R.string.str_blood_sugar_item5};
			colorsIDs = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5};
			level = healthRank.rankIndex;
		}
		if(healthRank == null){
			return;
		}
		// One level picks both the bubble text and its colour, so stringIDs and colorsIDs must
		// keep the same length and order.
		tvBubble.setText(stringIDs[level]);
		tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));

		tvAdvice.setText(healthRank.suggest);
		setTime(tvTime, time);

		tvUnit.setText("mmol/L");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				back();
				break;
			case R.id.btn_title_right:
				// Shares the result screen, with the time followed by "|" as the extra data.
				shareScreen(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_RESULT, 7, 1, time + "|");
				break;

			case R.id.btn_ok:
				Intent intent = new Intent(this, BloodSugarRecordActivity.class);
				// With CLEAR_TOP, any activities above an existing record page in the task are
				// cleared instead of another record page being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
				break;
			default:
				break;
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the trend page through back(), and the key event is still passed on to the
		// base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back(){
		// Opens the trend page with CLEAR_TOP, then finishes this result page.
		BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(this);
		finish();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "血糖结果页";
	}


}
