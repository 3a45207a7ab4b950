/*
 * Shows a sport task passed in through the launching Intent with its length, type and strength
 * locked, and lets the user change only the reminder time or switch it off. onCreate reads the
 * task, position and changeClock flag, registers with the ChangeClockLogic singleton and fills the
 * views; onDestroy unregisters. mHour and mMinute hold the time the picker opens at; they are set
 * from the stored reminder and again when the reminder is switched back on. Saving either sends
 * the change through ChangeClockLogic and waits for its callback, or stores the time in the task
 * and returns it through save().
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.view.TimePicker;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ModifySportActivity extends BaseForegroundAdActivity implements
		View.OnClickListener, ChangeClockObserver {
	private static final String TAG = "AddSportActivity";
	private TextView tvTitleLeft;
	private TextView tvTitleRight;
	private TextView tvTitleCenter;
	private EditText etLength;
	private TextView tvClock;
	private RadioButton rbAerobic; // 有氧
	private RadioButton rbPower; // 力量
	private Button btnClock; // 是否提醒
	private TextView tvStrength; // 用户选择的强度
	private TextView tvLength;

	private String[] hours;
	private String[] minutes;

	private Context mContext;
	private int sportStrength; // 选择的运动强度
	
	private boolean isClockOn = true;
	/**
	 * Strength labels for the task's type; entity.getStrength() is a 1-based index into this
	 * array.
	 */
	private String[] strengths;
	/** 提醒的时 */
	private int mHour;
	/** 提醒的分 */
	private int mMinute;

	private UserTaskEntity entity; // 用户当前任务实体
	
	/**
	 * Caller's list index, defaulting to 0, returned by save() and delete().
	 */
	private int position;
	/**
	 * Chooses the toast in OnChangeClockSuccess: 0 means switched off, 1 means the time is
	 * unchanged, 2 means a new time held in clockTime.
	 */
	int clockState = 1;
	private String clockTime;
	/**
	 * Comes from the changeClock extra and chooses the ChangeClockLogic path over returning the
	 * edited task.
	 */
	private boolean isChangeClolck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The add-sport layout is reused; initialization disables the fields that cannot change
		// here.
		setContentView(R.layout.activity_add_sport);
		mContext = this;
		Intent intent = getIntent();
		entity = (UserTaskEntity) intent.getSerializableExtra("data");
		position = intent.getIntExtra("position", 0);
		
		isChangeClolck = intent.getBooleanExtra("changeClock", false);
		
		// Registered before any save can send a request, so the callbacks reach this activity.
		ChangeClockLogic.getInstance().addObserver(this);
		
		initialization();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChangeClockLogic.getInstance().removeObserver(this);
	}
	
	public void initialization() {
		tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
		tvTitleRight = (TextView) findViewById(R.id.btn_title_right);
		tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
		etLength = (EditText) findViewById(R.id.et_sport_length_value);
		tvClock = (TextView) findViewById(R.id.tv_sport_clock_value);
		rbAerobic = (RadioButton) findViewById(R.id.rb_sport_aerobic);
		rbPower = (RadioButton) findViewById(R.id.rb_sport_power);
		rbPower.setButtonDrawable(R.drawable.sport_radio_unable_selector);
		rbAerobic.setButtonDrawable(R.drawable.sport_radio_unable_selector);
		btnClock = (Button) findViewById(R.id.btn_sport_clock);
		tvStrength = (TextView) findViewById(R.id.tv_sport_strength_value);
		tvLength = (TextView) findViewById(R.id.tv_sport_length_value);
		
		tvTitleLeft.setOnClickListener(this);
		tvTitleRight.setOnClickListener(this);
		btnClock.setOnClickListener(this);

		tvTitleRight.setBackgroundResource(R.drawable.save_normal);
		tvTitleCenter.setText(getResources().getString(R.string.title_sport_modify));

		tvClock.setOnClickListener(this);
		// 运动提醒的时间
		if (null == entity.getRemindtime() || entity.getRemindtime().equals("")) {
			isClockOn = false;
			btnClock.setSelected(true);
			tvClock.setText("");
		}else{
			tvClock.setText(entity.getRemindtime());
			String time[] = entity.getRemindtime().split("\\:");
			mHour = Integer.parseInt(time[0]);
			mMinute = Integer.parseInt(time[1]);
		}

		// Pattern "0" prints the target with no decimals, so "30.0" shows as "30".
		DecimalFormat df = new DecimalFormat("0");
		etLength.setText(df.format(Double.parseDouble(entity.getTarget())));
		
		// 判断运动的类型，设置相关选项
		if (entity.getProjecttype().equals("S5")) {
			rbPower.setChecked(true);
			strengths = getResources().getStringArray(R.array.power_strength);
		} else {
			strengths = getResources().getStringArray(R.array.aerobic_strength);
			rbAerobic.setChecked(true);
		}
		// Strength is 1-based, so strength 2 shows strengths[1].
		tvStrength.setText(strengths[entity.getStrength()-1]);
		
		// Everything except the reminder is disabled and greyed.
		etLength.setEnabled(false);
		rbAerobic.setEnabled(false);
		rbPower.setEnabled(false);
		rbAerobic.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
		rbPower.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
		etLength.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
		tvStrength.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
		tvLength.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
	}
	
	/**
	 * Opens the wheel picker with mHour and mMinute used directly as wheel positions. The chosen
	 * items are written back as hours[hour] + ":" + minutes[minute].
	 */
	private void changeClock() {
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();
		TimePicker timePicker = new TimePicker(this, hours, minutes,
				new TimePicker.OnTimePickListener() {

					@Override
					public void onDone(int hour, int minute) {
						tvClock.setText(hours[hour] + ":" + minutes[minute]);
					}

					@Override
					public void onCancle() {

					}
				});
		timePicker.setTitle(getResources().getString(R.string.select_time));
		WheelView wvHour = timePicker.getWvHour();
		WheelView wvMinute = timePicker.getWvMinute();
		wvHour.setLabel(getString(R.string.label_hour));
		wvMinute.setLabel(getString(R.string.label_minute));
		// 设置每页显示的条数
		wvHour.setVisibleItems(5);
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);

		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);
		timePicker.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggle: switching off clears the text. Switching on stores the current time in mHour and
		// mMinute so the picker opens there, e.g. 9:05 shows as "09:05".
		case R.id.btn_sport_clock:
			if (isClockOn) {
				isClockOn = false;
				tvClock.setText("");
				btnClock.setSelected(true);
			}else{
				isClockOn = true;
				Calendar c = Calendar.getInstance();
				btnClock.setSelected(false);
				mHour = c.get(Calendar.HOUR_OF_DAY);
				mMinute = c.get(Calendar.MINUTE);
				tvClock.setText(String.format("%02d", mHour) + ":" + String.format("%02d", mMinute));
			}
			break;
		case R.id.btn_title_left:
			back();
			break;
		case R.id.btn_title_right:
			
			// The request type is 3 with the reminder on and 2 with it off. clockState records
			// whether the time was kept (1), changed (2) or switched off (0), for the success
			// toast.
			if(isChangeClolck){
				String currentClockTime = tvClock.getText().toString();
				int type;
				if(isClockOn){
					type = 3;
				}else{
					type = 2;
				}
				
				if(isClockOn && currentClockTime.equals(entity.getRemindtime())){
					clockState = 1;
					clockTime = tvClock.getText().toString();
				}else if(isClockOn && !currentClockTime.equals(entity.getRemindtime())){
					clockState = 2;
					clockTime = tvClock.getText().toString();
				}else{
					clockState = 0;
				}
				
				ChangeClockLogic.getInstance().onChangeClock(tvClock.getText().toString(), entity.getTaskid(), type);
				
				// Either ChangeClockLogic callback dismisses the wait dialog; the activity only
				// finishes on success.
				HaloToast.showNewWaitDialog(mContext, false, getString(R.string.please_wait));
				
			}else {
				
				// Empty text is stored when the reminder is off.
				entity.setRemindtime(tvClock.getText().toString());
				save();
			}
			
			break;
		case R.id.rl_sport_clock:
			if (isClockOn) {
				changeClock();
			}
			break;
		case R.id.tv_sport_clock_value:
			changeClock();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the edited task and its position under result code 2 and closes the screen.
	 */
	public void save() {
		Intent intent = new Intent();
		intent.putExtra("data", entity);
		intent.putExtra("position", position);
		setResult(2, intent);
		finish();
	}
	
	/**
	 * Asks before leaving. One callback only closes the dialog; the other closes it and finishes
	 * with no result set.
	 */
	void back() {

		HaloToast.showExitDialog(mContext, getString(R.string.quit_modify),
				getString(R.string.quit_modify_content),
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog builder) {
						builder.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog builder) {
						builder.dismiss();
						finish();
					}
				});
	}

	// 删除
	void delete() {

		// Confirms deletion; the confirming callback returns the task and its position with result
		// code 3.
		HaloToast.showExitDialog(mContext, getString(R.string.task_delete),
				getString(R.string.quit_delete_task),
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog builder) {
						builder.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog builder) {
						builder.dismiss();
						Intent intent = new Intent();
						intent.putExtra("data", entity);
						intent.putExtra("position", position);
						setResult(3, intent);
						finish();
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by ChangeClockLogic after a successful change. It closes the wait dialog, toasts
	 * according to clockState and finishes with result code 2 and an Intent carrying no task or
	 * position.
	 */
	@Override
	public void OnChangeClockSuccess(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		
		String currentDesc;
		
		if(clockState == 0){
			currentDesc = getString(R.string.clock_close);
		}else if(clockState == 1){
			currentDesc = getString(R.string.clock_open);
		}else{
			currentDesc = getString(R.string.clock_change_time, clockTime);
		}
		
		
		Toast.makeText(mContext, currentDesc, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		setResult(2, intent);
		finish();
	}

	/**
	 * On failure the wait dialog closes and the error message is shown with "fail" appended,
	 * leaving the screen open for another try.
	 */
	@Override
	public void OnChangeClockFail(int errorCode, String errorMsg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, errorMsg+"fail", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "修改运动任务";
	}
	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
