/*
 * Screen for adding one memo reminder: the user writes its content, picks a repeat style (style 0,
 * weekdays or a single date) and an optional clock time, and the result goes back to the caller.
 * onCreate reads how many memos already exist; at five or more only a notice is shown and nothing
 * can be added. Otherwise initialization wires the form and opens the style picker shortly after,
 * whose callbacks set which sub-form is visible. save checks the inputs for the chosen style,
 * builds a UserTaskEntity and returns it with result code 6 under the "data" extra.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.UserTaskEntity;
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

public class AddMemoActivity extends BaseForegroundAdActivity implements
		View.OnClickListener {
	private TextView tvStyle, tvClock, tvHint, tvTheDay, tvTitleCenter,
			tvTitleLeft, tvTitleRight;
	private Button  btnClock,
			btnMon, btnTues, btnWed, btnThur, btnFri, btnSat, btnSun;
	private EditText etContent;
	private LinearLayout llStyle, llContent;
	private RelativeLayout llDay, llTheDay, rlHint;
	/**
	 * Weekday buttons kept in Monday-to-Sunday order, so in save a button's list index plus one
	 * gives its day number from 1 to 7.
	 */
	private List<Button> buttons;

	private String[] styles, dates;
	private String startDate, exeTime;
	private Context mContext;
	/**
	 * currentStyle is the picked index in styles (0, 1 or 2) and decides the branch taken in save;
	 * currentDate is the picked index in dates.
	 */
	private int currentStyle = 0, currentDate = 0;
	/**
	 * When true, tvClock holds an "HH:mm" text that changeClock can parse; when false, the text is
	 * empty.
	 */
	private boolean isClockOn = true;
	/**
	 * memoNum is the caller's count of existing memos and switches the screen into notice-only
	 * mode at 5; target is fixed at 1 here and is sent as the execute day.
	 */
	private int memoNum, length, target = 1;
	
	private int mHour,mMinute;
	private String[] hours, minutes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_memo);
		mContext = this;
		Intent intent = getIntent();
		memoNum = intent.getIntExtra("memoNum", 0);
		startDate = intent.getStringExtra("startDate");
		length = intent.getIntExtra("length", 30);
		rlHint = (RelativeLayout) findViewById(R.id.rl_memo_hint);
		llContent = (LinearLayout) findViewById(R.id.ll_memo_content);
		// Notice-only mode: initialization is skipped, so etContent and the other form views stay
		// null and only the title's left button works.
		if (memoNum >= 5) {
			rlHint.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
			tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
			tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
			tvTitleLeft.setOnClickListener(this);
			tvTitleCenter.setText(getString(R.string.title_memo_add));
		} else {
			initialization();
		}
	}

	public void initialization() {
		tvClock = (TextView) findViewById(R.id.tv_memo_clock_value);
		btnClock = (Button) findViewById(R.id.btn_memo_clock);
		
		tvStyle = (TextView) findViewById(R.id.tv_memo_style_value);
		llDay = (RelativeLayout) findViewById(R.id.ll_memo_day);
		llTheDay = (RelativeLayout) findViewById(R.id.ll_memo_the_day);
		tvHint = (TextView) findViewById(R.id.tv_memo_hint);
		llStyle = (LinearLayout) findViewById(R.id.ll_memo_style);
		tvTheDay = (TextView) findViewById(R.id.tv_memo_the_day_value);
		etContent = (EditText) findViewById(R.id.et_memo_project_value);
		btnMon = (Button) findViewById(R.id.btn_mon);
		btnTues = (Button) findViewById(R.id.btn_tues);
		btnWed = (Button) findViewById(R.id.btn_wed);
		btnThur = (Button) findViewById(R.id.btn_thur);
		btnFri = (Button) findViewById(R.id.btn_fri);
		btnSat = (Button) findViewById(R.id.btn_sat);
		btnSun = (Button) findViewById(R.id.btn_sun);
		buttons = new ArrayList<Button>();
		buttons.add(btnMon);
		buttons.add(btnTues);
		buttons.add(btnWed);
		buttons.add(btnThur);
		buttons.add(btnFri);
		buttons.add(btnSat);
		buttons.add(btnSun);

		tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
		tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
		tvTitleRight = (TextView) findViewById(R.id.btn_title_right);

		llStyle.setOnClickListener(this);
		llTheDay.setOnClickListener(this);
		tvClock.setOnClickListener(this);
		btnClock.setOnClickListener(this);
		tvTitleLeft.setOnClickListener(this);
		tvTitleRight.setOnClickListener(this);
		for (Button button : buttons) {
			button.setOnClickListener(this);
		}

		tvTitleCenter.setText(getResources().getString(R.string.title_memo_add));
		tvTitleRight.setBackgroundResource(R.drawable.save_normal);
		// Date choices are built from the length extra, 30 when the caller gives none; selectDate
		// offers them and save may send one back.
		dates = DateUtils.getCircleDate(length);
		styles = getResources().getStringArray(R.array.task_style);

		// The style picker opens on its own 500 ms after the form is wired.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				selectStyle();

			}
		}, 500);

	}

	@Override
	protected String getBaiduCountPageName() {
		return "添加提醒任务";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_memo_clock:
			if (isClockOn) {
				hideKeyBoard();
				changeClock();
			}
			break;
		case R.id.btn_memo_clock:
			// Turning the clock off clears the time, so save then sends an empty remind time.
			if(isClockOn){
				isClockOn = false;
				tvClock.setText("");
				btnClock.setSelected(true);
			}
			else{
				isClockOn = true;
				// Turning it back on fills in the current time, zero-padded: 9:05 becomes "09:05",
				// the same format changeClock splits on the colon.
				Calendar calendar = Calendar.getInstance();
				btnClock.setSelected(false);
				int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
				int currentMinute = calendar.get(Calendar.MINUTE);
				String hour = String.format("%02d", currentHour);
				String minute = String.format("%02d", currentMinute);
				String time = hour + ":" + minute;
				tvClock.setText(time);
			}
			break;
		case R.id.tv_memo_clock_value:
			// With the clock off the text is empty and cannot be parsed
			if (isClockOn) {
				hideKeyBoard();
				changeClock();
			}
			break;
		case R.id.ll_memo_style:
			hideKeyBoard();
			selectStyle();
			break;
		case R.id.ll_memo_the_day:
			hideKeyBoard();
			selectDate();
			break;
		// Each weekday button flips its selected state; save later reads these states to build the
		// weekday list.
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
		case R.id.btn_title_left:
			// In notice-only mode there is no form to lose, so the screen closes at once;
			// otherwise back asks for confirmation first.
			if (memoNum >= 5) {
				hideKeyBoard();
				finish();
			} else {
				back();
			}
			break;
		case R.id.btn_title_right:
			save();
			break;
		}
	}

	/**
	 * Checks come in order: empty content stops first, then a missing weekday or date for the
	 * chosen style; each failure shows a toast and keeps the screen open.
	 */
	private void save() {
		UserTaskEntity mEntity = new UserTaskEntity();
		mEntity.setTaskname(getString(R.string.memo_project));
		mEntity.setRemindtime(tvClock.getText().toString());
		mEntity.setTasktype(3);
		// Every style branch below overwrites this timetype.
		mEntity.setTimetype(2);
		mEntity.setTasksource(2);
		mEntity.setIsupdate(1);
		mEntity.setExecuteDay(target);
		mEntity.setExesugge(tvHint.getText().toString());
		mEntity.setTypename(getString(R.string.project_memo));
		mEntity.setProjecttype("");

		String projectContent = etContent.getText().toString();
		if (projectContent.equals("")) {
			showToast(getString(R.string.select_content));
			return;
		} else {
			mEntity.setRemcontent(projectContent);
		}
		// Style 0 needs no extra schedule data and sends timetype 3 with no exetime.
		if (currentStyle == 0) {
			mEntity.setTimetype(3);
		} else if (currentStyle == 1) {
			mEntity.setTimetype(2);
			StringBuffer stringBuffer = new StringBuffer();
			// Days become "N|" pieces: Monday and Wednesday selected give "1|3|"; with none
			// selected the string is empty and saving stops.
			for (int i = 0; i < buttons.size(); i++) {
				Button button = buttons.get(i);
				if (button.isSelected()) {
					stringBuffer.append((i + 1) + "|");
				}
			}
			String exetime = stringBuffer.toString();
			if (exetime.equals("")) {
				showToast(getString(R.string.add_measure_choose_exetime));
				return;
			}
			mEntity.setExetime(exetime);
		} else {
			mEntity.setTimetype(1);
			// exeTime is only set by selectDate's onDone, so this style cannot be saved until a
			// date has been picked.
			if (TextUtils.isEmpty(exeTime)) {
				showToast(getString(R.string.add_measure_choose_exetime));
				return;
			}
			mEntity.setExetime(exeTime);
		}

		Intent intent = new Intent();
		intent.putExtra("data", mEntity);
		// hideKeyBoard runs before finish because it needs etContent's window token.
		setResult(6, intent);
		hideKeyBoard();
		finish();
	}

	/**
	 * onDone only records the chosen index and label; the onCancle callback lays out the form for
	 * currentStyle, hiding or showing the weekday row and the date row, setting the hint text, and
	 * either focusing the content box or chaining on to the date picker.
	 */
	private void selectStyle() {
		HaloToast.showPicker(mContext, styles, currentStyle,
				new NumberPicker.OnPickListener() {

					@Override
					public void onDone(int index) {
						tvStyle.setText(styles[index]);
						currentStyle = index;
					}

					@Override
					public void onCancle() {
						if (currentStyle == 0) {
							llDay.setVisibility(View.GONE);
							llTheDay.setVisibility(View.GONE);
							tvHint.setText(getString(R.string.hint_week));
							showKeyBoard();
						} else if (currentStyle == 1) {
							llDay.setVisibility(View.VISIBLE);
							llTheDay.setVisibility(View.GONE);
							tvHint.setText(getString(R.string.hint_day));
							showKeyBoard();
						} else {
							llDay.setVisibility(View.GONE);
							llTheDay.setVisibility(View.VISIBLE);
							tvHint.setText(getString(R.string.hint_the_day));
							selectDate();
						}

					}
				}, getString(R.string.select_style));
	}

	private void selectDate() {
		HaloToast.showPicker(mContext, dates, currentDate,
				new NumberPicker.OnPickListener() {

					@Override
					public void onDone(int index) {
						// count is the interval from the startDate extra to the picked date, shown
						// alongside that date in the date row.
						int count = DateUtils.intervalBetween2Date(startDate,
								dates[index]);
						tvTheDay.setText(getString(R.string.task_execute_date2,
								count, dates[index]));
						currentDate = index;
						// Storing the date string here is what lets save accept the date style.
						exeTime = dates[index];
						showKeyBoard();
					}

					@Override
					public void onCancle() {

					}
				}, getString(R.string.select_date));
	}

	void showKeyBoard() {
		// Only pops up the keyboard while the content box is empty, so returning from a picker
		// does not interrupt text already typed.
		if (etContent.getText().toString().equals("")) {
			etContent.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
			inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	void hideKeyBoard() {
		// Skipped in notice-only mode, where etContent was never looked up and is null.
		if (memoNum < 5) {
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the form shown, the back key opens the confirmation dialog and consumes the event;
		// in notice-only mode it falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (memoNum < 5) {
				back();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	void back() {
		// One callback only dismisses the dialog and keeps the user on the form; the other
		// dismisses it, hides the keyboard and closes the screen without setting a result.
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
						hideKeyBoard();
						finish();
					}
				});
	}
	
	private void changeClock(){
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();
		String time = tvClock.getText().toString();
		// Requires tvClock to hold "H:M" with two integers; for example "08:30" gives mHour 8 and
		// mMinute 30.
		String[] timeStr = time.split("\\:");
		mHour = Integer.parseInt(timeStr[0]);
		mMinute = Integer.parseInt(timeStr[1]);
		
		TimePicker picker = new TimePicker(mContext, hours, minutes, new TimePicker.OnTimePickListener() {
			
			@Override
			public void onDone(int hour, int minute) {
				// The picked entries are joined with a colon, so the text stays splittable by the
				// next changeClock call.
				tvClock.setText(hours[hour] + ":" + minutes[minute]);
			}
			@Override
			public void onCancle() {
			}
		});
		picker.setTitle(getResources().getString(R.string.select_time));
		WheelView wvHour = picker.getWvHour();
		WheelView wvMinute = picker.getWvMinute();
		wvHour.setLabel(getString(R.string.label_hour));
		wvMinute.setLabel(getString(R.string.label_minute));
		wvHour.setVisibleItems(5);
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);
		
		// The parsed numbers are used directly as wheel positions, so "08:30" opens the wheels at
		// positions 8 and 30.
		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);
		picker.show();
	}
}
