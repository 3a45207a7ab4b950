/*
 * Links a relative's account through phone verification: the user enters an 11-character phone
 * number, requests a code, then submits the number and the code. Both requests go through the
 * GetAuthCodeLogic singleton, which this activity observes from onCreate until finish or
 * onDestroy, and its callbacks drive the UI. A successful code request starts a 120-second
 * countdown on the get-code button, driven by a runnable that re-posts itself on a weakly held
 * handler. The relation id is kept in a static field set by the launch helpers. A successful match
 * returns result 4444 and opens FamiliesInfoMindActivity for that id.
 */
package com.vellator.lovehealth.family;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;

import java.lang.ref.WeakReference;

public class AttentionFamliyActivity extends BaseForegroundAdActivity implements
		View.OnClickListener, GetAuthCodeObserver {
	private TextView rightTitle = null;
	private TextView leftTitle = null;
	private TextView msgTips = null;
	private EditText phoneNum = null;
	private EditText mCode = null;
	private Button getCode = null;
	private boolean flag = false;
	private String strContent;
	private Handler handler;
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
	private BroadcastReceiver smsReceiver;
	private IntentFilter mFilter;
	/**
	 * 获取验证码接口请求结果
	 */
	private AuthenticationEntity mEntity;

	/**
	 * 计时器
	 */
	private MyHandler codeGetHandler;
	/**
	 * Static, so it is shared by every instance and outlives each one; the launch overloads that
	 * take an id set it before starting, and the overload without an id keeps whatever value an
	 * earlier launch stored.
	 */
	private static String mRelateid = "";

	/**
	 * Posted runnables also pass through dispatchMessage, so each run of codeGetRunnable produces
	 * one countdown tick. The activity is held weakly, but codeGetRunnable holds it, so onDestroy
	 * removes the pending tick. Ticks stop reaching the activity once it is finishing or collected.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<AttentionFamliyActivity> mInstance;

		public MyHandler(AttentionFamliyActivity activity) {
			mInstance = new WeakReference<AttentionFamliyActivity>(activity);
		}

		/**
		 * super runs the posted runnable first, and that runnable already queues the next tick, so
		 * when doHandleMessage reaches zero its removeCallbacks can cancel the tick that was just
		 * queued.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			AttentionFamliyActivity activity = mInstance == null ? null
					: mInstance.get();
			if (activity != null && !activity.isFinishing()) {
				activity.doHandleMessage();
			}
		}
	}

	/**
	 * Seconds left; controlCodeGetBtn resets it to 120 and each tick lowers it by one.
	 */
	private int timeCounter = 120;

	/**
	 * Ticks come about one second apart: the first tick turns 120 into 119 and the 120th shows 0;
	 * the next tick finds 0, cancels the queued runnable and restores the button, about 120
	 * seconds after the start.
	 */
	private void doHandleMessage() {
		if (timeCounter == 0) {
			codeGetHandler.removeCallbacks(codeGetRunnable);
			getCode.setEnabled(true);
			getCode.setText(getResources().getString(R.string.get_code));
			getCode.setBackgroundColor(getResources().getColor(R.color.frame_color));
			getCode.setBackgroundResource(R.drawable.get_auth_code_bg);
		} else {
			timeCounter--;
			getCode.setText(timeCounter
					+ getResources().getString(R.string.s_re_get_new));
		}
	}

	/**
	 * Leaves mRelateid unchanged, so the submit sends the id stored by an earlier launch, or the
	 * initial empty string.
	 */
	public static void antionToAttentionFamliyActivity(Context context) {
		Intent intent = new Intent(context, AttentionFamliyActivity.class);
		context.startActivity(intent);
	}
	public static void antionToAttentionFamliyActivity(Context context, String relateid) {
		Intent intent = new Intent(context, AttentionFamliyActivity.class);
		mRelateid = relateid;
		context.startActivity(intent);
	}
	/**
	 * Started for a result, so the caller receives the 4444 result that a successful match sets.
	 */
	public static void antionToAttentionFamliyActivity(Activity activity, String relateid, int request_code) {
		Intent intent = new Intent(activity, AttentionFamliyActivity.class);
		mRelateid = relateid;
		activity.startActivityForResult(intent, request_code);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_family);
		initialization();
		codeGetHandler = new MyHandler(this);
		// Registers for auth-code callbacks; finish and onDestroy both call removeObserver to undo
		// this.
		GetAuthCodeLogic.getInstance().addObserver(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queued runnable holds this activity and keeps re-posting itself every second, so the
		// pending tick is removed here.
		codeGetHandler.removeCallbacks(codeGetRunnable);
		GetAuthCodeLogic.getInstance().removeObserver(this);

	}

	public void initialization() {
		TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
		rightTitle = (TextView) findViewById(R.id.btn_title_right);
		leftTitle = (TextView) findViewById(R.id.btn_title_left);
		msgTips = (TextView) findViewById(R.id.tv_msgTips);
		phoneNum = (EditText) findViewById(R.id.user_phone);
		phoneNum.setFocusable(true);
		phoneNum.setFocusableInTouchMode(true);
		phoneNum.requestFocus();
		// Shows the soft keyboard with the phone field already focused.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mCode = (EditText) findViewById(R.id.first_code);
		getCode = (Button) findViewById(R.id.first_get_code);
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText(getResources().getString(R.string.str_submit));
		titleCenter.setText(getString(R.string.contact_relative_account));
		getCode.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		leftTitle.setOnClickListener(this);
		// The tip text is formatted with the app short name that AppUtil reads.
		msgTips.setText(getString(R.string.contact_relative_account_send_msg_tip, AppUtil.getAppInfo(this, "appShortName")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			case R.id.btn_title_right:
				String sub_username = phoneNum.getText().toString().trim();
				if (!isCellphone(sub_username)) {
					Toast.makeText(this,
							getString(R.string.please_input_correct_phonenumber),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
					Toast.makeText(this,
							getString(R.string.please_input_code),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Blocks repeated submits until onGetAuthCodeIsSameSucc or
					// onGetAuthCodeIsSameFail makes the button clickable again.
					rightTitle.setClickable(false);
					// Sends the trimmed phone, the fixed type 5 (the code request uses the same
					// value), the trimmed code and the static relation id.
					GetAuthCodeLogic.getInstance().getAuthCodeIsSame(phoneNum.getText().toString().trim(), 5, mCode.getText().toString().trim(), mRelateid);
				}
				break;
			case R.id.first_get_code:
					if (isCellphone(String
							.valueOf(phoneNum.getText().toString().trim()))) {
						// Stays disabled while the request runs: failure re-enables it, and
						// success keeps it disabled through the countdown.
						getCode.setEnabled(false);
						GetAuthCodeLogic.getInstance().getAuthCode(phoneNum.getText().toString().trim(), 5);
					} else {
						// An empty field asks for a phone number; a non-empty value of the wrong
						// length shows the input_pwd_error text.
						if (TextUtils.isEmpty(phoneNum.getText().toString()
								.trim())) {
							Toast.makeText(this,
									getResources().getString(R.string.input_phone),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									this,
									getResources()
											.getString(R.string.input_pwd_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Only the length is checked: any 11 characters pass, digits or not, while "1234" fails; a
	 * null argument would throw.
	 */
	public boolean isCellphone(String phone) {
		if (phone.length() != 11) {
			return false;
		} else {
			return true;
		}

	}

	// 控制发送key按钮
	private void controlCodeGetBtn() {
		// Each successful code request restarts the full 120-second count.
		timeCounter = 120;
		getCode.setEnabled(false);
		getCode.setBackgroundColor(getResources().getColor(R.color.listitem_gray));
		// post runs the first tick at once, so the label shows 119 right away.
		codeGetHandler.post(codeGetRunnable);
	}

	private Runnable codeGetRunnable = new Runnable() {

		@Override
		public void run() {

			// Queues itself again one second later; the counting happens in
			// MyHandler.dispatchMessage after this returns.
			codeGetHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK for request 33, sets the remember-password flag and stores the typed phone
		// number as the last login name.
		if (requestCode == 33) {
			if (resultCode == RESULT_OK) {
				HealthApplication.mAPPCache.setIsRemmemberPwd(true);
				HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText()
						.toString());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Unregisters as soon as finishing starts, ahead of the removeObserver call in onDestroy.
		GetAuthCodeLogic.getInstance().removeObserver(this);
		super.finish();
	}

	@Override
	public void onGetAuthCodeSucc(String message) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		// The server message is shown first, then the button enters its countdown.
		controlCodeGetBtn();
	}

	@Override
	public void onGetAuthCodeFail(int retCode, String message) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		// Re-enables the button so the user can request a code again.
		getCode.setEnabled(true);
	}

	@Override
	public void onGetAuthCodeIsSameSucc(UserAuthEntity result) {
		rightTitle.setClickable(true);
		String message = result.getMessage();
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		Intent data = new Intent();
		data.putExtra("successful", true);
		// Result 4444 with the extra successful=true reaches callers that launched through the
		// startActivityForResult overload.
		setResult(4444, data);
		FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(AttentionFamliyActivity.this, mRelateid);
		finish();
	}

	@Override
	public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity result) {

	}

	@Override
	public void onGetAuthCodeIsSameFail(int retCode, String message) {
		HaloToast.dismissWaitDialog();
		rightTitle.setClickable(true);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	@Override
	protected String getBaiduCountPageName() {
		// Fixed page label handed to the base class for page statistics.
		return "关联亲友";
	}
}
