/*
 * Shows one blood pressure reading (systolic, diastolic and heart rate) with a rank bubble, advice
 * text and a memo row. The "from" extra picks the source. For 3 it parses a push entity passed in
 * the intent. For 1 it asks PushMessageLogic for the latest message and waits for
 * onGetPushMessageSuccess. For 2 it reads plain values from history extras. New readings can also
 * arrive through a broadcast receiver that lives from onCreate to onDestroy, while the
 * PushMessageLogic observer is held only between onResume and onPause. Each new reading runs
 * getResult, setupData and then initLeveL, in that order.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.healthTool.scanner.PushMessageLogic;
import com.vellator.lovehealth.healthTool.scanner.PushMessageObserver;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.githang.statusbar.StatusBarCompat;

import java.util.Date;

public class BloodPressureResultActivity extends BaseToolResultActivity implements PushMessageObserver {

	private TextView tvHighValue;
	private TextView tvLowValue;
	private TextView tvUnit;
	private String time;
	private PushReceiver pushReceiver;
	private Context context;
	/**
	 * Set to true whenever a refreshed or broadcast reading replaces the current one.
	 */
	private boolean isMeasured = false;
	private int highValue;
	private int lowValue;
	private int heartValue;
	private int from;
	private boolean isFromCard;
	private BloodPressurePushEntity pushEntity;
	private String companyCode;
	/**
	 * True only for from 1 or 3; it decides whether the memo row and text get click listeners.
	 */
	private boolean memoClickAble = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		if (Build.VERSION.SDK_INT > 19) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_press_color), true);
		}

		Intent intent = getIntent();
		// Defaults to 2, the history mode, when the extra is missing.
		from = intent.getIntExtra("from", 2);
		isFromCard = intent.getBooleanExtra("from_card", false);

		registReceiver();

		// Precondition: the intent carries a "pushEntity" whose value and time getResult can
		// parse, because it is used right away.
		if (from == 3) {
			isFromPush = true;
			btnOk.setVisibility(View.VISIBLE);
			memoClickAble = true;
			btnOk.setText(getString(R.string.btn_measure_refresh));
			pushEntity = (BloodPressurePushEntity) intent.getSerializableExtra("pushEntity");
			llMemoRoot.setVisibility(View.VISIBLE);
			ivMemo.setVisibility(View.VISIBLE);

			getResult();
		} else if (from == 1) {
			isFromPush = true;
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setText(getString(R.string.btn_measure_refresh));
			memoClickAble = true;
			companyCode = intent.getStringExtra("companyCode");
			// The reply comes back through onGetPushMessageSuccess or onGetPushMessageFail, and
			// both close the wait dialog shown below.
			PushMessageLogic.getInstance().onGetPushMessage(7, companyCode);
			llMemoRoot.setVisibility(View.VISIBLE);
			ivMemo.setVisibility(View.VISIBLE);
			HaloToast.showNewWaitDialog(this, false, "");
		} else if (from == 2) {
			memoClickAble = false;
			btnOk.setVisibility(View.INVISIBLE);

			// Missing history values stay 0, which setupData shows as "-".
			highValue = intent.getIntExtra("highValue", 0);
			lowValue = intent.getIntExtra("lowValue", 0);
			heartValue = intent.getIntExtra("heartValue", 0);
			mNotes = intent.getStringExtra("notes");
			time = intent.getStringExtra("time");

		}

		if (memoClickAble) {
			llMemoRoot.setOnClickListener(this);
			tv_memo.setOnClickListener(this);
		}

		initLayout();
		setupData();
		initLeveL();

		noteType = "BP";

		// Only history mode fills the memo from the passed notes; the other modes wait for a
		// reading with a server id.
		if (from == 2) {
			backShowMemo(noteType, mNotes);
		}

		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BloodPressureResultActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * The value holds "high|low|heart", and the pipe is escaped because split takes a regex. For
	 * example "128|82|70" gives 128, 82 and 70. The time is epoch milliseconds as text, formatted
	 * as "yyyy-MM-dd HH:mm". Fewer than three parts or non-numeric text throws.
	 */
	private void getResult() {
		String result = pushEntity.getValue();
		String[] parts = result.split("\\|");

		highValue = Integer.parseInt(parts[0]);
		lowValue = Integer.parseInt(parts[1]);
		heartValue = Integer.parseInt(parts[2]);

		time = DateUtil.dateToString(new Date(Long.parseLong(pushEntity.getTime())), "yyyy-MM-dd HH:mm");
	}

	private void registReceiver() {
		pushReceiver = new PushReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.vellator.lovehealth.bloodpressure");
		// From API 33 a dynamic receiver must declare whether it is exported. Not exported limits
		// delivery to this app's own broadcasts; older versions instead require senders to hold
		// the package's C2D_MESSAGE permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pushReceiver, intentFilter, getPackageName() + ".permission.C2D_MESSAGE", null);
		}
	}

	void initLayout() {
		titleCenter.setText(getString(R.string.blood_pressure));
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_pressure, rlCircle);
		tvHighValue = layout.findViewById(R.id.tv_high_value);
		tvLowValue = layout.findViewById(R.id.tv_low_value);
		tvUnit = layout.findViewById(R.id.tv_unit);
		setBackGround(R.color.health_press_color);

		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableHeaderTranslationContent(false);
	}

	void setupData() {
		// The rank comes from the current user's HealthRankUtil. Its rankIndex indexes both
		// six-entry arrays below, so it must stay within 0 to 5.
		HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getBPRank(highValue, lowValue);
		stringIDs = new int[]{R.string.str_blood_pressure_item1, R.string.str_blood_pressure_item2,
				R.string.str_blood_pressure_item3, R.string.str_blood_pressure_item4,
				R.string.str_blood_pressure_item5, R.string.str_blood_pressure_item6};
		colorsIDs = new int[]{R.color.str_item1, R.color.str_item2, R.color.str_item3,
				R.color.str_item4, R.color.str_item5, R.color.str_item6};
		level = rank.rankIndex;

		// A systolic value above 0 counts as a real reading; otherwise the bubble is hidden and
		// the waiting hint is shown.
		if(highValue > 0){
			tvBubble.setVisibility(View.VISIBLE);
			tvBubble.setText(stringIDs[level]);
			tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
			tvAdvice.setText(rank.suggest);
		}else{
			tvBubble.setVisibility(View.INVISIBLE);
			tvAdvice.setText(R.string.wait_bloodpress_measure);
		}
		setTime(tvTime, time);

		tvUnit.setText("mmol/L");

		startCircleAnimation();

		if(highValue > 0) {
			// runInt animates the number into the view with the given prefix; values of 0 or below
			// show "-".
			runInt(highValue, "", tvHighValue);
		}else{
			tvHighValue.setText("-");
		}
		if(lowValue > 0) {
			runInt(lowValue, "", tvLowValue);
		}else{
			tvLowValue.setText("-");
		}
		if(heartValue > 0) {
			runInt(heartValue, getString(R.string.user_heart_rate) + " ", tvUnit);
		}else{
			tvUnit.setText(getString(R.string.user_heart_rate) + " -");
		}
	}

	@Override
	public void onGetPushMessageSuccess(PushRefreshEntity pushRefresh) {
		HaloToast.dismissWaitDialog();
		BloodPressurePushEntity temp = null;
		if(pushRefresh.getData() != null){
			temp = JsonUtil.parse(pushRefresh.getData().getContent(), BloodPressurePushEntity.class);
		}

		if (temp != null) {// 点击刷新更新数据
			pushEntity = temp;
			pushEntity.setType("BP");
			pushEntity.setServerId(pushRefresh.getData().getId());

			isMeasured = true;

			getResult();
			setupData();
			initLeveL();
		}
	}

	@Override
	public void onGetPushMessageFail(int errCode, String msg) {
		HaloToast.dismissWaitDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaching while paused keeps refresh replies from updating a screen that is not in
		// front.
		PushMessageLogic.getInstance().removeObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushMessageLogic.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registReceiver in onCreate.
		unregisterReceiver(pushReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			back();
			break;

		case R.id.btn_title_right:
			shareScreen(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE_RESULT, 6, 1, time + "|");
			break;

		case R.id.ll_memo_root:
		case R.id.tv_memo:
			// The memo editor needs the reading's server id, so a click does nothing until a push
			// entity exists.
			if (pushEntity == null) {
				break;
			}
			HealthMemoActivity.action2HealthMemoActivity(this, "BP", String.valueOf(pushEntity.getServerId()), mNotes, 2);
			break;

		case R.id.btn_ok:
			// Modes 1 and 3 re-request the latest reading. Any other mode reopens manual
			// recording, with CLEAR_TOP removing activities above an existing instance.
			if (from == 1 || from == 3) {
				PushMessageLogic.getInstance().onGetPushMessage(7, companyCode);
				HaloToast.showNewWaitDialog(this, false, "");
			} else {
				Intent intent = new Intent(this, BloodPressureRecordActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back() already finishes the screen; the key event is still handed to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// From a card it simply finishes. Otherwise mode 3 opens the main screen and other modes
		// open the trend page before finishing.
		if (isFromCard) {
			finish();
		} else {
			if (from == 3) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
			}
			finish();
		}
	}

	@Override
	public void backShowMemo2(String type, String result) {
		this.mNotes = result;
		Log.e("backShowMemo", mNotes);
		if (!TextUtils.isEmpty(mNotes)) {
			llMemoRoot.setVisibility(View.VISIBLE);
			ivMemo.setVisibility(View.GONE);
			tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo(type, result));
		} else {
			// 从历史记录列表进入,无备注时隐藏根布局
			if (from != 2) {
				llMemoRoot.setVisibility(View.VISIBLE);
				ivMemo.setVisibility(View.VISIBLE);
				tv_memo.setText(getString(R.string.record_memo));
			}else {
				llMemoRoot.setVisibility(View.GONE);
			}
		}
	}

	void resetMemo() {
		// Returns the memo row to its empty-note prompt state.
		llMemoRoot.setVisibility(View.VISIBLE);
		ivMemo.setVisibility(View.VISIBLE);
		tv_memo.setText(getString(R.string.record_memo));

	}

	@Override
	protected String getBaiduCountPageName() {
		return "血压结果页";
	}

	class PushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a BloodPressurePushEntity are ignored. A valid one goes through
			// the same parse-and-redraw path as a refresh, but its server id is not set here.
			Object extra = intent.getSerializableExtra("pushEntity");
			if (!(extra instanceof BloodPressurePushEntity)) {
				return;
			}
			pushEntity = (BloodPressurePushEntity) extra;
			isMeasured = true;
			getResult();
			setupData();
			initLeveL();
		}
	}
}
