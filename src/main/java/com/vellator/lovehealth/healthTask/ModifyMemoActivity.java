/*
 * Shows a memo reminder task passed in through the launching Intent and lets the user change only
 * its reminder time or switch the reminder off; the project, cycle style and dates are shown
 * read-only. onCreate reads the task, position, changeClock flag and optional start time,
 * registers with the ChangeClockLogic singleton, then builds the views; onDestroy unregisters so
 * callbacks stop once the screen is gone. Saving takes one of two paths: with changeClock set it
 * sends the new time through ChangeClockLogic, shows a wait dialog and finishes only from the
 * success callback; otherwise it writes the time into the task and returns it with result code 2.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.view.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ModifyMemoActivity extends BaseForegroundAdActivity implements
		View.OnClickListener, ChangeClockObserver {
	private TextView tvProject;
	private TextView tvClock;
	private Button btnClock;
	private TextView tvStyle;
	// 每天
	private LinearLayout llDay;
	private LinearLayout llTheDay;
	private TextView tvDay;
	private TextView tvTitleLeft;
	// 星期按钮
	private Button btnMon;
	private Button btnTues;
	private Button btnWed;
	private Button btnThur;
	private Button btnFri;
	private Button btnSat;
	private Button btnSun;
	private List<Button> buttons;
	private TextView tvTitleCenter;
	private TextView tvTitleRight;

	private Context mContext;
	/**
	 * False once the reminder is switched off; the picker paths check it before opening.
	 */
	private boolean isClockOn = true;
	private UserTaskEntity task; // 传递过来的task
	private int mHour; // 小时
	private int mMinute; // 分钟
	private String[] hours;
	private String[] minutes;
	private String startTime;

	/**
	 * List index of the task in the caller, handed back unchanged with the result.
	 */
	private int position;
	/**
	 * Chooses the toast in OnChangeClockSuccess: 0 means the reminder was switched off, 1 means it
	 * kept its original time, 2 means it moved to a new time. It is set when saving, just before
	 * the change request goes out.
	 */
	int clockState = 1;
	/**
	 * New reminder text used by the state-2 toast, such as "08:00".
	 */
	private String clockTime;
	/**
	 * Comes from the Intent's changeClock extra and decides whether saving goes through
	 * ChangeClockLogic or returns the edited task to the caller.
	 */
	private boolean isChangeClolck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_memo);
		mContext = this;

		Intent intent = getIntent();
		task = (UserTaskEntity) intent.getSerializableExtra("data");
		// The default of 2 applies when the caller passes no position.
		position = intent.getIntExtra("position", 2);
		isChangeClolck = intent.getBooleanExtra("changeClock", false);
		startTime = intent.getStringExtra("startTime");

		// Registered before any save can send a request, so the success or failure callback
		// reaches this activity; it is removed again in onDestroy.
		ChangeClockLogic.getInstance().addObserver(this);
		initialization();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChangeClockLogic.getInstance().removeObserver(this);
	}

	public void initialization() {

		// 项目
		tvProject = (TextView) findViewById(R.id.tv_memo_project_value);
		// 提醒时间
		tvClock = (TextView) findViewById(R.id.tv_memo_clock_value);
		btnClock = (Button) findViewById(R.id.btn_memo_clock);
		// 提醒周期的分类
		tvStyle = (TextView) findViewById(R.id.tv_memo_style_value);

		llDay = (LinearLayout) findViewById(R.id.ll_memo_day);
		llTheDay = (LinearLayout) findViewById(R.id.ll_memo_the_day);

		tvDay = (TextView) findViewById(R.id.tv_memo_the_day_value);

		tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
		tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
		tvTitleRight = (TextView) findViewById(R.id.btn_title_right);

		// 按照天数提醒
		llTheDay.setOnClickListener(this);
		tvClock.setOnClickListener(this);
		btnClock.setOnClickListener(this);
		tvTitleLeft.setOnClickListener(this);
		tvTitleRight.setOnClickListener(this);

		tvTitleCenter
				.setText(getResources().getString(R.string.title_memo_modify));
		tvProject.setText(task.getRemcontent());
		tvTitleRight.setBackgroundResource(R.drawable.save_normal);

		// 设置时间
		if (null == task.getRemindtime() || task.getRemindtime().equals("")) {
			isClockOn = false;
			btnClock.setSelected(true);
			tvClock.setText("");
 		} else{
			tvClock.setText(task.getRemindtime());
 		}

		// timetype picks the layout: 1 shows a single execution date, 2 shows weekday buttons, and
		// any other value shows only the week style label.
		if (task.getTimetype() == 1) {
			// 天周期
			llDay.setVisibility(View.GONE);
			llTheDay.setOnClickListener(this);
			tvStyle.setText(getString(R.string.hint_the_day_style));
			String date;
			// Without a start time the raw execution date is shown. With one, the day gap from
			// DateUtils.intervalBetween2Date(startTime, exetime) and the date are both formatted
			// into task_execute_date2.
			if (TextUtils.isEmpty(startTime)) {
				date = task.getExetime();
			} else {
				int dayOfGap = DateUtils.intervalBetween2Date(startTime, task.getExetime());
				date = getString(R.string.task_execute_date2, dayOfGap, task.getExetime());
			}
			tvDay.setText(date);

		} else if (task.getTimetype() == 2) {
			// 多天
			llTheDay.setVisibility(View.GONE);
			btnMon = (Button) findViewById(R.id.btn_mon);
			btnTues = (Button) findViewById(R.id.btn_tues);
			btnWed = (Button) findViewById(R.id.btn_wed);
			btnThur = (Button) findViewById(R.id.btn_thur);
			btnFri = (Button) findViewById(R.id.btn_fri);
			btnSat = (Button) findViewById(R.id.btn_sat);
			btnSun = (Button) findViewById(R.id.btn_sun);

			// Order matters: index 0 is Monday through index 6 Sunday, matching the 1-based
			// weekday numbers stored in exetime.
			buttons = new ArrayList<Button>();

			buttons.add(btnMon);
			buttons.add(btnTues);
			buttons.add(btnWed);
			buttons.add(btnThur);
			buttons.add(btnFri);
			buttons.add(btnSat);
			buttons.add(btnSun);
			tvStyle.setText(getString(R.string.hint_day_style));

			// 根据task中的数据设置按钮被选中
			String timeString = task.getExetime();
			// split takes a regex, so the bar is escaped; an unescaped bar would split between
			// every character. For "1|3|5" the Monday, Wednesday and Friday buttons end up
			// selected.
			String times[] = timeString.split("\\|");
			for (int i = 0; i < buttons.size(); i++) {
				buttons.get(i).setBackgroundResource(
						R.drawable.circle_selector_modify);
			}
			// Each entry must be a weekday number from 1 to 7; entry n selects buttons.get(n - 1).
			for (int i = 0; i < times.length; i++) {
				buttons.get(Integer.parseInt(times[i]) - 1).setSelected(true);
			}
		} else {
			// 周周期
			llDay.setVisibility(View.GONE);
			tvStyle.setText(getString(R.string.hint_week_style));
			llTheDay.setVisibility(View.GONE);

			if (null != task.getExesugge()) {
				task.getExesugge().equals("");
			}
		}
		// Only the reminder stays editable, so the other values are greyed with the unchangeable
		// colour.
		tvProject.setTextColor(mContext.getResources().getColor(
				R.color.plan_modify_unchangeable));
		tvStyle.setTextColor(mContext.getResources().getColor(
				R.color.plan_modify_unchangeable));
		tvDay.setTextColor(mContext.getResources().getColor(
				R.color.plan_modify_unchangeable));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			back();
			break;
		case R.id.btn_title_right:
			// Change-clock path: the request type is 3 while the reminder is on and 2 when it is
			// off, and the current time text is sent with the task id.
			if (isChangeClolck) {

				int type;
				String currentClockTime = tvClock.getText().toString();
				if (isClockOn) {
					type = 3;
				} else {
					type = 2;
				}
				//判断这次是保持原时间、修改时间还是关闭提醒， 以显示不同的提示吐司
				if(isClockOn && currentClockTime.equals(task.getRemindtime())){
					clockState = 1;
					clockTime = tvClock.getText().toString();
				}else if(isClockOn && !currentClockTime.equals(task.getRemindtime())){
					clockState = 2;
					clockTime = tvClock.getText().toString();
				}else{
					clockState = 0;
				}
				ChangeClockLogic.getInstance().onChangeClock(
						tvClock.getText().toString(), task.getTaskid(), type);

				// The wait dialog stays up until OnChangeClockSuccess or OnChangeClockFail
				// dismisses it; the activity does not finish here.
				HaloToast.showNewWaitDialog(mContext, false,
						getString(R.string.please_wait));

			} else {
				// Local path: the edited task goes back with its position under result code 2, and
				// an empty string is written when the reminder is off.
				task.setRemindtime(tvClock.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("data", task);
				intent.putExtra("position", position);
				setResult(2, intent);
				finish();
			}

			break;
		case R.id.rl_memo_clock:
			if (isClockOn) {
				changeClock();
			}

			break;
		case R.id.tv_memo_clock_value:
			// 提醒关闭时时间为空，无法解析
			if (isClockOn) {
				changeClock();
			}
			break;
		// Toggle: turning off clears the time and marks the button selected. Turning on fills in
		// the current time so the picker can parse it later, e.g. 9:05 becomes "09:05".
		case R.id.btn_memo_clock:
			if (isClockOn) {
				isClockOn = false;
				tvClock.setText("");
				btnClock.setSelected(true);
			} else {
				isClockOn = true;
				Calendar c = Calendar.getInstance();
				btnClock.setSelected(false);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				tvClock.setText(String.format("%02d", hour) + ":"
						+ String.format("%02d", minute));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		// Back only shows the exit dialog and is consumed here. Other keys are passed to super.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks before leaving. One dialog callback only closes the dialog; the other closes it and
	 * finishes without setting a result.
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

	/**
	 * Opens the wheel picker at the current reminder time. The "HH:mm" text is split on the colon
	 * and the numbers are used directly as wheel positions, so "07:30" starts at hour item 7 and
	 * minute item 30. The chosen items are written back as hours[hour] + ":" + minutes[minute].
	 */
	private void changeClock() {

		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();
		String time[] = tvClock.getText().toString().split("\\:");

		mHour = Integer.parseInt(time[0]);
		mMinute = Integer.parseInt(time[1]);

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
		// Both wheels wrap around from the last item to the first.
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);
		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);
		timePicker.show();

	}

	// 删除
	void delete() {

		// Confirms deletion; the confirming callback returns the task and its position with result
		// code 3 and finishes.
		HaloToast.showExitDialog(mContext,
				getString(R.string.task_delete),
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
						intent.putExtra("data", task);
						intent.putExtra("position", position);
						setResult(3, intent);
						finish();
					}
				});
	}

	/**
	 * Called by ChangeClockLogic after a successful change. It closes the wait dialog, shows the
	 * toast chosen by clockState and finishes with result code 2, using an Intent that carries no
	 * task or position.
	 */
	@Override
	public void OnChangeClockSuccess(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();

		String currentDesc;

		if (clockState == 0) {
			currentDesc = getString(R.string.clock_close);
		} else if (clockState == 1) {
			currentDesc = getString(R.string.clock_open);
		} else {
			currentDesc = getString(R.string.clock_change_time, clockTime);
		}

		Toast.makeText(mContext, currentDesc, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		setResult(2, intent);
		finish();
	}

	/**
	 * On failure the wait dialog closes and the error message is shown with "fail" appended. The
	 * screen stays open, so the user can save again.
	 */
	@Override
	public void OnChangeClockFail(int errorCode, String errorMsg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, errorMsg + "fail", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "修改提醒页面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
