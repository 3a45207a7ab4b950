/*
 * Builds one measurement task and hands it back to the calling screen. When the caller reports
 * five or more tasks in "measureNum", only a hint and a back button are shown. Otherwise the views
 * are wired up and, half a second later, a chain of pickers opens: project first, then style, and
 * for the third style a date picker. The reminder time, weekday toggles and picked date live in
 * views and fields until save reads them, validates them, builds a UserTaskEntity and returns it
 * with result code 8. Leaving without saving goes through a confirmation dialog, whether from the
 * title back button or the hardware back key.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddMeasureActivity extends BaseForegroundAdActivity implements
		View.OnClickListener {

	/**
	 * Extra key under which save stores the UserTaskEntity in the result Intent.
	 */
	public static final String DATA = "data";

	private static final String TAG = "AddMeasureActivity";

	/** 上下文 */
	private Context mContext;

	/** 项目选择按钮 */
	private TextView tvProject;

	/** 时间 */
	private TextView tvClock;

	/** 选择开关 */
	private Button btnClock;

	/** 风格选择 */
	private TextView tvStyle;

	/** 日期多选按钮布局 */
	private LinearLayout llDay;

	/** 日期选择布局 */
	private RelativeLayout llTheDay;

	/** 风格布局 */
	private LinearLayout llStyle;

	/** 日期选择 */
	private TextView tvTheDay;

	/** 周一 */
	private Button btnMon;

	/** 周二 */
	private Button btnTues;

	/** 周三 */
	private Button btnWed;

	/** 周四 */
	private Button btnThur;

	/** 周五 */
	private Button btnFri;

	/** 周六 */
	private Button btnSat;

	/** 周日 */
	private Button btnSun;

	/** 选择按钮 */
	private List<Button> buttons;

	/** 标题 */
	private TextView title;

	/** 左按钮 */
	private TextView vLeft;

	/** 右按钮 */
	private TextView vRight;

	/** 当前选中的项目下标 */
	private int projectHeight;

	/** 当前选中的风格下标 */
	private int currentStyle = 0;

	/** 当前选中的日期下标 */
	private int currentDate = 0;

	/** 定时是否开启 */
	private boolean isClockOn = true;

	/**
	 * Picker labels from R.array.task_style; the picked position becomes currentStyle, and save
	 * treats 0, 1 and any other value as three different schedules.
	 */
	private String[] styles;

	/**
	 * Filled from DateUtils.getCircleDate(length); the picked entry is copied into exeTime.
	 */
	private String[] dates;
	/**
	 * Filled on each changeClock call; the time-picker callback looks up the picked positions in
	 * these arrays.
	 */
	private String[] hours;
	private String[] minutes;
	/**
	 * Picker labels whose picked position is kept in projectHeight, which save turns into a fixed
	 * project code.
	 */
	private String[] projects;

	/** 传过来的开始时间 */
	private String startDate;

	/** 传过来的工期长度 */
	private int length;
	/**
	 * Parsed from the clock text and used as the starting wheel positions.
	 */
	private int mHour, mMinute;
	/**
	 * Stays null until a date is picked; save refuses the third style while it is empty.
	 */
	private String exeTime;

	/** 测量任务达到五个时，显示提示 */
	private RelativeLayout rlHint;
	private LinearLayout llContent;

	/** 判断当前处于几个测量任务 */
	private int measureNum;

	/** 默认是每天 */
	private int target = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_measure);
		mContext = this;
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, so the full form is shown.
		measureNum = intent.getIntExtra("measureNum", 0);
		startDate = intent.getStringExtra("startDate");
		// Defaults to 30 and is only used to build the date list.
		length = intent.getIntExtra("length", 30);
		rlHint = (RelativeLayout) findViewById(R.id.rl_measure_hint);
		llContent = (LinearLayout) findViewById(R.id.ll_measure_content);
		// At five or more tasks, the form is hidden and no pickers are ever opened.
		if (measureNum >= 5) {
			rlHint.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
			// Only the title and left button are wired here; onClick's left-button case then
			// closes the page without a dialog.
			title = (TextView) findViewById(R.id.text_title_center);
			vLeft = (TextView) findViewById(R.id.btn_title_left);
			vLeft.setOnClickListener(this);
			title.setText(getString(R.string.title_measure_add));
		} else {
			// 初始化控件
			initialization();
		}

	}

	/**
	 * 初始化等所有操作
	 *
	 */
	public void initialization() {
		tvProject = (TextView) findViewById(R.id.tv_measure_project_value);
		tvClock = (TextView) findViewById(R.id.tv_measure_clock_value);
		btnClock = (Button) findViewById(R.id.btn_measure_clock);
		tvStyle = (TextView) findViewById(R.id.tv_measure_style_value);
		llDay = (LinearLayout) findViewById(R.id.ll_measure_day);
		llTheDay = (RelativeLayout) findViewById(R.id.ll_measure_the_day);
		llStyle = (LinearLayout) findViewById(R.id.ll_measure_style);
		tvTheDay = (TextView) findViewById(R.id.tv_measure_the_day_value);
		btnMon = (Button) findViewById(R.id.btn_mon);
		btnTues = (Button) findViewById(R.id.btn_tues);
		btnWed = (Button) findViewById(R.id.btn_wed);
		btnThur = (Button) findViewById(R.id.btn_thur);
		btnFri = (Button) findViewById(R.id.btn_fri);
		btnSat = (Button) findViewById(R.id.btn_sat);
		btnSun = (Button) findViewById(R.id.btn_sun);
		// The order matters: save turns list index i into day number i + 1, so Monday is 1 and
		// Sunday is 7.
		buttons = new ArrayList<Button>();
		buttons.add(btnMon);
		buttons.add(btnTues);
		buttons.add(btnWed);
		buttons.add(btnThur);
		buttons.add(btnFri);
		buttons.add(btnSat);
		buttons.add(btnSun);
		title = (TextView) findViewById(R.id.text_title_center);
		vLeft = (TextView) findViewById(R.id.btn_title_left);
		vRight = (TextView) findViewById(R.id.btn_title_right);
		llStyle.setOnClickListener(this);
		tvClock.setOnClickListener(this);
		btnClock.setOnClickListener(this);
		vLeft.setOnClickListener(this);
		vRight.setOnClickListener(this);
		for (Button button : buttons) {
			button.setOnClickListener(this);
		}
		title.setText(getString(R.string.title_measure_add));
		vRight.setBackgroundResource(R.drawable.save_normal);
		// Built only on the form branch, so the limit branch never computes dates.
		dates = DateUtils.getCircleDate(length);
		styles = getResources().getStringArray(R.array.task_style);
		projects = getResources().getStringArray(R.array.measure_type);

		// The Handler is created on the UI thread, so after 500 ms the project picker opens there
		// by itself and starts the picker chain.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				selectProject();
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			// With the form hidden there is nothing to lose, so the page closes without asking.
			if (measureNum >= 5) {
				finish();
			} else {
				back();
			}
			break;
		case R.id.btn_title_right:
			save();
			break;
		case R.id.ll_measure_project:
			selectProject();
			break;
		case R.id.ll_measure_style:
			selectStyle();
			break;
		case R.id.rl_measure_clock:
			// Guarded because changeClock parses the clock text, which is empty while the reminder
			// is off.
			if (isClockOn == true) {
				changeClock();
			}
			break;
		case R.id.btn_measure_clock:
			if (isClockOn == true) {
				// A selected switch means the reminder is off; clearing the text makes save store
				// an empty remind time.
				isClockOn = false;
				tvClock.setText("");
				btnClock.setSelected(true);
			} else {
				isClockOn = true;
				Calendar c = Calendar.getInstance();
				btnClock.setSelected(false);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				// Re-enabling resets to the current time with zero padding, for example 9:05
				// becomes "09:05", which changeClock can split and parse.
				tvClock.setText(String.format("%02d", hour) + ":"
						+ String.format("%02d", minute));
			}
			break;
		case R.id.tv_measure_clock_value:
			if (isClockOn == true) {
				changeClock();
			}
			break;
		case R.id.ll_measure_the_day:
			selectDate();
			break;
		// Each weekday button only flips its own selected state; save reads these states later.
		case R.id.btn_mon:
			if (btnMon.isSelected()) {
				btnMon.setSelected(false);
			} else {
				btnMon.setSelected(true);
			}
			break;
		case R.id.btn_tues:
			if (btnTues.isSelected()) {
				btnTues.setSelected(false);
			} else {
				btnTues.setSelected(true);
			}
			break;
		case R.id.btn_wed:
			if (btnWed.isSelected()) {
				btnWed.setSelected(false);
			} else {
				btnWed.setSelected(true);
			}
			break;
		case R.id.btn_thur:
			if (btnThur.isSelected()) {
				btnThur.setSelected(false);
			} else {
				btnThur.setSelected(true);
			}
			break;
		case R.id.btn_fri:
			if (btnFri.isSelected()) {
				btnFri.setSelected(false);
			} else {
				btnFri.setSelected(true);
			}
			break;
		case R.id.btn_sat:
			if (btnSat.isSelected()) {
				btnSat.setSelected(false);
			} else {
				btnSat.setSelected(true);
			}
			break;
		case R.id.btn_sun:
			if (btnSun.isSelected()) {
				btnSun.setSelected(false);
			} else {
				btnSun.setSelected(true);
			}
			break;
		}
	}

	/**
	 * 组装测量任务并返回给上一页面
	 *
	 */
	private void save() {
		UserTaskEntity data = new UserTaskEntity();
		// Empty whenever the reminder switch is off.
		data.setRemindtime(tvClock.getText().toString());
		data.setTasktype(1);
		// Provisional value; every branch of the style check below overwrites it.
		data.setTimetype(2);

		data.setTasksource(2);

		data.setIsupdate(1);
		data.setExecuteDay(target);
		data.setTypename(getResources().getString(R.string.add_measure_name));
		String name = tvProject.getText().toString();

		// Stops without a result when no project has been picked yet.
		if (name.equals("")) {
			showToast(getResources().getString(
							R.string.add_measure_choose_project));
			return;
		}
		// Each picker position maps to one fixed code; a position outside 0–13 leaves the project
		// type unset.
		switch (projectHeight) {
		case 0:
			data.setProjecttype("g000001");
			break;
		case 1:
			data.setProjecttype("000001010200");
			break;
		case 2:
			data.setProjecttype("000061612300");
			break;
		case 3:
			data.setProjecttype("000061616100");
			break;
		case 4:
			data.setProjecttype("000061616300");
			break;
		case 5:
			data.setProjecttype("000061616400");
			break;
		case 6:
			data.setProjecttype("000061616500");
			break;
		case 7:
			data.setProjecttype("000061616600");
			break;
		case 8:
			data.setProjecttype("000061616700");
			break;
		case 9:
			data.setProjecttype("000061616800");
			break;
		case 10:
			data.setProjecttype("000061616900");
			break;
		case 11:
			data.setProjecttype("000061617000");
			break;
		case 12:
			data.setProjecttype("000061617100");
			break;
		case 13:
			data.setProjecttype("000061617200");
			break;
		}
		data.setTaskname(name);
		// Style 0 stores time type 3 with no execution time, style 1 stores the selected weekdays,
		// and any other style stores the single picked date.
		if (currentStyle == 0) {
			data.setTimetype(3);
		} else if (currentStyle == 1) {
			data.setTimetype(2);
			StringBuffer date = new StringBuffer();
			for (int i = 0; i < buttons.size(); i++) {
				if (buttons.get(i).isSelected()) {
					// The addition runs before the concatenation, so Monday, Wednesday and Friday
					// give "1|3|5|", with a trailing separator.
					date.append(i + 1 + "|");
				}
			}
			String time = date.toString();
			CLog.e(TAG, time);
			// 未选择任何一天时提示
			if (time.equals("")) {
				showToast(getResources().getString(
								R.string.add_measure_choose_exetime));
				return;
			}
			CLog.e(TAG, time);
			data.setExetime(time);
		} else {
			data.setTimetype(1);
			if (TextUtils.isEmpty(exeTime)) {
				showToast((getResources().getString(
								R.string.add_measure_choose_exetime)));
				return;
			}
			data.setExetime(exeTime);
		}

		Intent data1 = new Intent();
		data1.putExtra(DATA, data);
		// The caller gets the entity under DATA with result code 8.
		setResult(8, data1);
		finish();
	}

	/**
	 * 选择风格
	 */
	private void selectStyle() {

		HaloToast.showPicker(mContext, styles, currentStyle, new NumberPicker.OnPickListener() {
			@Override
			public void onDone(int height) {

				// Only the label and currentStyle change here; the weekday and date rows are
				// switched in onCancle.
				tvStyle.setText(styles[height]);
				currentStyle = height;
			}

			@Override
			public void onCancle() {
				// Uses whatever currentStyle holds at that point: 0 hides both rows, 1 shows the
				// weekday buttons, and any other value shows the date row and opens the date
				// picker at once.
				if (currentStyle == 0) {
					llDay.setVisibility(View.GONE);
					llTheDay.setVisibility(View.GONE);
				} else if (currentStyle == 1) {
					llDay.setVisibility(View.VISIBLE);
					llTheDay.setVisibility(View.GONE);
				} else {
					llDay.setVisibility(View.GONE);
					llTheDay.setVisibility(View.VISIBLE);
					selectDate();
				}
			}
		}, getString(R.string.select_style));

	}

	/**
	 * 选择项目
	 */
	private void selectProject() {

		HaloToast.showPicker(mContext, projects, projectHeight, new NumberPicker.OnPickListener() {
			@Override
			public void onDone(int height) {
				tvProject.setText(projects[height]);
				projectHeight = height;
				// Continues the chain so a style is asked for right after a project.
				selectStyle();
			}

			@Override
			public void onCancle() {

			}
		}, getString(R.string.select_project));

	}

	/**
	 * 选择日期
	 *
	 */
	private void selectDate() {
		// Logs every candidate date before the picker opens.
		for (int i = 0; i < dates.length; i++) {
			CLog.e(TAG, dates[i]);
		}
		HaloToast.showPicker(mContext, dates, currentDate, new NumberPicker.OnPickListener() {
			@Override
			public void onDone(int date) {
				// The label shows the day offset from startDate next to the picked date.
				int intervalDate = DateUtils.intervalBetween2Date(
						startDate, dates[date]);
				tvTheDay.setText(getString(R.string.task_execute_date2,
						intervalDate, dates[date]));
				currentDate = date;
				// Storing the position lets the next opening start on the same date.
				exeTime = dates[date];
			}

			@Override
			public void onCancle() {

			}
		}, getString(R.string.select_date));

	}

	/**
	 * 监听是否退出添加
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed after back(), so the page stays open while the dialog is up.
		if (keyCode == KeyEvent.KEYCODE_BACK && !(measureNum >= 5)) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出时提醒
	 *
	 */
	void back() {
		// onDialogListener only dismisses, which keeps the form open; onDialogCancelListener
		// dismisses and finishes, which discards the task.
		HaloToast.showExitDialog(mContext, getString(R.string.quit_add),
				getString(R.string.quit_add_content),
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {

					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						dialog.dismiss();
						finish();
					}
				});

	}

	/**
	 * 时间选择
	 *
	 */
	private void changeClock() {
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();
		String time = tvClock.getText().toString();
		// Expects "HH:mm" text. An empty string makes parseInt throw, and text without a colon
		// makes times[1] out of range, which is why callers check isClockOn first.
		String[] times = time.split("\\:");
		mHour = Integer.parseInt(times[0]);
		mMinute = Integer.parseInt(times[1]);
		TimePicker timePicker = new TimePicker(mContext, hours, minutes,
				new TimePicker.OnTimePickListener() {
					@Override
					public void onDone(int hourOfDay, int minute) {
						// Builds the label from the picked positions, for example positions 7 and
						// 30 give hours[7] + ":" + minutes[30].
						tvClock.setText(hours[hourOfDay] + ":"
								+ minutes[minute]);
					}

					@Override
					public void onCancle() {

					}
				});
		timePicker.setTitle(getString(R.string.select_time));

		WheelView wvHour = timePicker.getWvHour();
		WheelView wvMinute = timePicker.getWvMinute();
		wvHour.setLabel(getString(R.string.label_hour));
		wvMinute.setLabel(getString(R.string.label_minute));
		// Five rows are visible and both wheels are cyclic, so scrolling past the last item wraps
		// to the first.
		wvHour.setVisibleItems(5);
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);
		// The parsed numbers are used directly as wheel positions, so "07:30" starts the wheels at
		// positions 7 and 30.
		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);
		timePicker.show();
	}

	@Override
	protected String getBaiduCountPageName() {
		// Fixed page label returned to the base activity.
		return "添加提醒任务页面";
	}

	@Override
	protected boolean showForegroundAd() {
		// Always true for this screen, whatever the state.
		return true;
	}
}
