/*
 * Shows a pedometer result page in which every figure is a "--" placeholder, and offers ways out
 * of it: choosing a data source, opening sport records, a memo, sharing or going home. onCreate
 * tints the status bar, then runs initLayout before updateData, because updateData writes to text
 * views that initLayout inflates or finds. onClick routes clicks by view id, and most of its
 * targets finish this page after starting the next screen. The home button has its own listener
 * that opens the main screen.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.githang.statusbar.StatusBarCompat;

public class NoDataSourceResultActivity extends BaseToolResultActivity {
	private TextView tvProject;
	private TextView tvValue;
	private TextView tvUnit;
	private TextView tvCal;
	private TextView tvBmi;
	private TextView tvStrength;

	private Context context;
	private int type;
	private String time;
	private int strength;
	private int steps;
	private static int mFrom;
    /**
     * Starts the page with no extras, and nothing in this class reads caller input, so what it
     * shows never depends on the caller.
     */
    public static void action2NoDataSourceResultActivity(Context context){
        context.startActivity(new Intent(context, NoDataSourceResultActivity.class));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is tinted only on API level 20 and above.
		if (Build.VERSION.SDK_INT > 19) {
			StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.health_sport_color),true);
		}
		context = this;
		initLayout();
		updateData();
		startCircleAnimation();
		// The "SP" note type is set before backShowMemo reads it, and the same key is used for the
		// memo lookup in onClick.
		noteType = "SP";
		backShowMemo(noteType,mNotes);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home opens MainActivity and finishes this page so it is not left underneath.
				Intent intent = new Intent(NoDataSourceResultActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected String getBaiduCountPageName() {
		return "无数据源结果页";
	}

	void initLayout(){

		titleCenter.setText(getString(R.string.tool_pedometer));
		// With a non-null root, LayoutInflater.inflate attaches the layout to rlCircle and returns
		// rlCircle itself. The lookups below therefore search rlCircle's whole subtree, which now
		// includes the circle layout.
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.circle_normal, rlCircle);

		tvValue = (TextView) rl.findViewById(R.id.tv_value);
		tvUnit = (TextView) rl.findViewById(R.id.tv_unit);
		tvBmi = (TextView) rl.findViewById(R.id.tv_bmi);
		
		setBackGround(R.color.health_sport_color);
		llOther.setVisibility(View.GONE);
		llSport.setVisibility(View.VISIBLE);
		llStrenth.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);

		// These three are looked up in the activity's own content view, not only in the circle.
		tvCal = (TextView) findViewById(R.id.tv_cal);
		tvProject = (TextView) findViewById(R.id.tv_project);
		tvStrength = (TextView) findViewById(R.id.tv_strength);
		// tvBmi is reused here as a white "today" label.
		tvBmi.setText(getString(R.string.today));
		tvBmi.setTextColor(Color.WHITE);
		btnOk.setText(getString(R.string.more_sport_record));
		tvRunTime.setText(context.getString(R.string.data_run_distance));
		btnOk.setVisibility(View.VISIBLE);
		tvSourceHandring.setVisibility(View.VISIBLE);
		tvSourceHandring.setOnClickListener(this);
		tvSourceHandring.setText(getString(R.string.select_data_source));
		// Pull-to-refresh is switched off and the header does not shift the content.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableHeaderTranslationContent(false);
		
	}
	
	void updateData(){
		
		// time is kept in a field because the share action in onClick reuses it.
		time = getString(R.string.record_time_pedometer,"--");
		tvTime.setText(time);

		tvProject.setText(getString(R.string.sport_result_km,"--"));
		tvValue.setText("--");
		tvUnit.setText(getString(R.string.unit_steps));
		tvCal.setText(getString(R.string.sport_result_cal,"--"));
		// Builds three font spans: a text before, then the placeholder with a fixed unit suffix in
		// orange, then a text after. Html.fromHtml turns the tags into coloured spans.
		String s = "<font color='#1ec1c6'>" + getString(R.string.pedometer_result_meat_pro) + "</font>"
				+ "<font color='#ff6600'>" + "--" + "克</font>" + "<font color='#1ec1c6'>" + getString(R.string
				.sport_result_meat_after) + "</font>";
		tvAchieve.setText(Html.fromHtml(s));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_source_handring:
				// Opens the device list for the cached person id with fixed arguments, and
				// finishes this page, which removes it from the back stack.
				MyDeviceActivity.actionToMyDeviceActivity(context, UserCache.getInstance().getPersonId(),1,5,true);
				this.finish();
				break;
			case R.id.tv_memo:
			case R.id.ll_memo_root:
				// The memo screen gets mNotes and the server id of the latest "SP" record from
				// TrendAndStaticLogic.
				HealthMemoActivity.action2HealthMemoActivity(this, "SP", String.valueOf(TrendAndStaticLogic.getInstance().getLastByType
						("SP").getServerId()), mNotes, 2);
				break;
			case R.id.btn_ok:
				SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(context);
				finish();
				break;
			case R.id.btn_title_left:
				back();
				break;
            case R.id.btn_title_right:
                // Builds "(project)valueunit", where the value part is "--" given the placeholders
                // above. The shared text is time, a "|" and this result, for example "T|(P)--U".
                String result = "("+tvProject.getText().toString()+")"+tvValue.getText().toString()+tvUnit.getText().toString();
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT, 10, 1, time+"|"+result);
                break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page through back(), and the key event is then still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
			finish();
	}



}
