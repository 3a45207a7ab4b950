/*
 * Lets the user edit the reminder time of a measurement task received through the launching
 * Intent; the other task details are shown greyed out. onCreate reads the task, position,
 * changeClock flag and startTime extras, registers with ChangeClockLogic as an observer, and fills
 * the views. Saving follows one of two paths. When the changeClock flag is set, the change goes to
 * ChangeClockLogic and the screen waits for OnChangeClockSuccess or OnChangeClockFail; otherwise
 * the time is written into the task and returned with result code 2. The clockState and clockTime
 * fields carry the save decision to the success callback.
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
import android.widget.RelativeLayout;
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

public class ModifyMeasureActivity extends BaseForegroundAdActivity implements View.OnClickListener, ChangeClockObserver {
    private static final String TAG = "ModifyMeasureActivity";
    private Context mContext;

    private LinearLayout llDay;
    private RelativeLayout llTheDay;

    private TextView tvTitleLeft, tvTitleRight, tvTitleCenter;

    private TextView tvProject, tvDay, tvStyle, tvClock;

    private Button btnClock;

    /**
     * Read from the "data" extra and dereferenced throughout initialization, so the caller must
     * always supply it.
     */
    private UserTaskEntity task;

    /**
     * Built only when timetype is 2, in Monday-to-Sunday order, so index n-1 holds weekday number
     * n.
     */
    private List<Button> buttons;

    private Button btnMon, btnTues, btnWed, btnThur, btnFri, btnSat, btnSun;

    /**
     * Returned unchanged in the result Intent. It defaults to 2 when the extra is absent.
     */
    private int position;

    /**
     * While true, tvClock holds an "HH:mm" time; while false, the text is empty. changeClock
     * depends on this rule because it parses that text.
     */
    private boolean isClockOn = true;

    /**
     * These are parsed from tvClock before the picker opens and become the wheels' starting
     * positions.
     */
    private int mHour;
    private int mMinute;

    /**
     * Chooses the save path: true sends the change through ChangeClockLogic, false returns the
     * edited task to the caller.
     */
    private boolean isChangeClolck = false;
    /**
     * This extra is optional. For timetype 1 it adds an interval to the date text.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_measure);
        mContext = this;
        Intent i = getIntent();

        task = (UserTaskEntity) i.getSerializableExtra("data");
        position = i.getIntExtra("position", 2);
        isChangeClolck = i.getBooleanExtra("changeClock", false);
        startTime = i.getStringExtra("startTime");

        // Paired with removeObserver in onDestroy, so the activity is registered only between
        // these two calls.
        ChangeClockLogic.getInstance().addObserver(this);

        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChangeClockLogic.getInstance().removeObserver(this);
    }

    public void initialization() {
        tvProject = (TextView) findViewById(R.id.tv_measure_project_value);
        tvClock = (TextView) findViewById(R.id.tv_measure_clock_value);
        btnClock = (Button) findViewById(R.id.btn_measure_clock);

        tvStyle = (TextView) findViewById(R.id.tv_measure_style_value);
        llDay = (LinearLayout) findViewById(R.id.ll_measure_day);

        llTheDay = (RelativeLayout) findViewById(R.id.ll_measure_the_day);
        tvDay = (TextView) findViewById(R.id.tv_measure_the_day_value);
        tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
        tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitleRight = (TextView) findViewById(R.id.btn_title_right);
        // The right-hand title button acts as save and shows the save_normal drawable.
        tvTitleRight.setBackgroundResource(R.drawable.save_normal);

        llTheDay.setOnClickListener(this);
        btnClock.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        tvClock.setOnClickListener(this);

        tvTitleCenter.setText(getResources().getString(R.string.title_measure_modify));

        tvProject.setText(task.getTaskname());

        // A null or empty remind time means the reminder is off. The button's selected state shows
        // "off", and isClockOn is flipped here because it starts as true.
        if (task.getRemindtime() == null || task.getRemindtime().equals("")) {
            isClockOn = false;
            btnClock.setSelected(true);
            tvClock.setText("");
        } else {
            tvClock.setText(task.getRemindtime());
        }

        // timetype 1 shows the single-date row, 2 shows the weekday buttons, and any other value
        // hides both.
        if (task.getTimetype() == 1) {
            llDay.setVisibility(View.GONE);

            llTheDay.setOnClickListener(this);

            tvStyle.setText(getString(R.string.hint_the_day_style));

            // With no startTime the raw exetime is shown. Otherwise task_execute_date2 is filled
            // with the interval DateUtils computes from startTime to exetime, followed by exetime
            // itself.
            String dateStr = TextUtils.isEmpty(startTime) ? task.getExetime() :
                    getString(R.string.task_execute_date2, DateUtils.intervalBetween2Date(startTime, task.getExetime()), task.getExetime());

            tvDay.setText(dateStr);
        } else if (task.getTimetype() == 2) {
            llTheDay.setVisibility(View.GONE);

            btnMon = (Button) findViewById(R.id.btn_mon);
            btnTues = (Button) findViewById(R.id.btn_tues);
            btnWed = (Button) findViewById(R.id.btn_wed);
            btnThur = (Button) findViewById(R.id.btn_thur);
            btnFri = (Button) findViewById(R.id.btn_fri);
            btnSat = (Button) findViewById(R.id.btn_sat);
            btnSun = (Button) findViewById(R.id.btn_sun);
            buttons = new ArrayList();
            buttons.add(btnMon);
            buttons.add(btnTues);
            buttons.add(btnWed);
            buttons.add(btnThur);
            buttons.add(btnFri);
            buttons.add(btnSat);
            buttons.add(btnSun);
            tvStyle.setText(getString(R.string.hint_day_style));

            // exetime holds weekday numbers separated by "|". For example, "1|3|5" selects btnMon,
            // btnWed and btnFri through index n-1. A non-numeric part, or a number outside 1 to 7,
            // throws.
            String[] execute = task.getExetime().split("\\|");


            for (int i = 0; i < buttons.size(); i++) {
                // The modify selector is applied before any button is selected, so the selected
                // days are drawn with this background.
                buttons.get(i).setBackgroundResource(R.drawable.circle_selector_modify);
            }

            for (int i = 0; i < execute.length; i++) {
                buttons.get(Integer.parseInt(execute[i]) - 1).setSelected(true);
            }
        } else {
            llDay.setVisibility(View.GONE);
            tvStyle.setText(getString(R.string.hint_week_style));
            llTheDay.setVisibility(View.GONE);
            if (task.getExesugge() != null) {
                task.getExesugge().equals("");
            }
        }

        // These three fields get the plan_modify_unchangeable colour because saving on this screen
        // changes only the reminder time.
        tvDay.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
        tvStyle.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
        tvProject.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_measure_clock:
                // Turning the reminder off clears the text. Turning it on fills in the current
                // time zero-padded, so 9:05 becomes "09:05". This keeps the text parseable by
                // changeClock.
                if (isClockOn) {
                    isClockOn = false;
                    tvClock.setText("");
                    btnClock.setSelected(true);
                } else {
                    isClockOn = true;
                    btnClock.setSelected(false);
                    Calendar c = Calendar.getInstance();
                    int h = c.get(Calendar.HOUR_OF_DAY);
                    int m = c.get(Calendar.MINUTE);
                    tvClock.setText(String.format("%02d", h) + ":" + String.format("%02d", m));
                }
                break;
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // The changeClock path finishes only after the asynchronous callback, not here.
                if (isChangeClolck) {
                    int type = 0;

                    String clockStr = tvClock.getText().toString();

                    if (isClockOn) {
                        type = 3; // 更新
                    } else {
                        type = 2; // 关闭
                    }

                    // clockState is 1 when the reminder is on and the time is unchanged, 2 when it
                    // is on with a different time, and 0 when it is off. If the task had no remind
                    // time, any time counts as changed, so the state is 2. OnChangeClockSuccess
                    // reads this value to pick its toast.
                    if (isClockOn && clockStr.equals(task.getRemindtime())) {
                        clockState = 1;
                        clockTime = tvClock.getText().toString();
                    } else if (isClockOn && !clockStr.equals(task.getRemindtime())) {
                        clockState = 2;
                        clockTime = tvClock.getText().toString();
                    } else {
                        clockState = 0;
                    }

                    // The current text is sent even when the reminder is off, in which case it is
                    // empty. Both observer callbacks dismiss the wait dialog shown next.
                    ChangeClockLogic.getInstance().onChangeClock(tvClock.getText().toString(), task.getTaskid(), type);
                    HaloToast.showNewWaitDialog(mContext, false, getString(R.string.please_wait));
                } else {
                    // When the reminder is off this stores an empty string, the same value
                    // initialization treats as "no reminder".
                    task.setRemindtime(tvClock.getText().toString());
                }

                // Only the local path finishes here. The changeClock path stays open until
                // OnChangeClockSuccess, and stays open on failure as well.
                if (!isChangeClolck) {
                    Intent data = new Intent();
                    data.putExtra("data", task);
                    data.putExtra("position", position);
                    // Result code 2 means the task was modified, while delete uses 3. The caller
                    // can use position to locate the edited item.
                    setResult(2, data);
                    finish();
                }
                break;
            case R.id.rl_measure_clock:
                if (isClockOn) {
                    changeClock();
                }
                break;
            case R.id.tv_measure_clock_value:
                // The clock text is empty while the clock is off, so there is no time to edit
                if (isClockOn) {
                    changeClock();
                }
                break;
            default:

                break;
        }
    }

    /**
     * back() only opens a confirm dialog, so the back key is consumed here; other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;


        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result code 3 comes from onDialogCancelListener, not onDialogListener. Which button
     * fires which callback is decided by HaloToast.showExitDialog.
     */
    void delete() {

        HaloToast.showExitDialog(mContext, getString(R.string.task_delete), getString(R.string.quit_delete_task), getString(R.string.str_cancel),
                getString(R.string.str_ok), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog exitDialog) {
                        exitDialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog exitDialog) {
                        exitDialog.dismiss();
                        Intent data = new Intent();
                        data.putExtra("data", task);
                        data.putExtra("position", position);
                        ModifyMeasureActivity.this.setResult(3, data);
                        ModifyMeasureActivity.this.finish();
                    }
                });
    }

    /**
     * Finishes without calling setResult, so the caller gets Activity's default RESULT_CANCELED
     * and the task is left unchanged.
     */
    void back() {
        HaloToast.showExitDialog(mContext, getString(R.string.quit_modify), getString(R.string.quit_modify_content), getString(R.string.str_cancel),
                getString(R.string.str_ok), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog exitDialog) {
                        exitDialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog exitDialog) {
                        exitDialog.dismiss();
                        ModifyMeasureActivity.this.finish();
                    }
                });
    }

    private String hours[];
    private String minutes[];

    /**
     * This expects tvClock to hold two integers separated by ':'; empty text throws while parsing,
     * which is why both callers first check isClockOn. The parsed values are used directly as
     * wheel indices. For example, "08:30" selects index 8 and index 30, which is correct only if
     * the picker arrays start at 0 and step by one.
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();

        String[] strs = tvClock.getText().toString().split("\\:");
        mHour = Integer.parseInt(strs[0]);
        mMinute = Integer.parseInt(strs[1]);

        TimePicker timePicker = new TimePicker(mContext, hours, minutes,
                new TimePicker.OnTimePickListener() {

                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onDone(int hourIndex, int minuteIndex) {
                        // Reads the arrays kept in the hours and minutes fields, so the text is
                        // built from the same entries the wheels display.
                        tvClock.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
                    }
                });
        timePicker.setTitle(getResources().getString(R.string.select_time));
        WheelView wvHour = timePicker.getWvHour();
        WheelView wvMinute = timePicker.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        // Each wheel shows 5 rows and is cyclic, so scrolling past the last hour wraps back to the
        // first.
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);
        // 设置当前的小时和分钟
        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);

        timePicker.show();

    }

    /**
     * Starts at 1 and is overwritten on every changeClock-path save before the request goes out.
     */
    int clockState = 1;
    private String clockTime;

    @Override
    public void OnChangeClockSuccess(int code, String message) {
        HaloToast.dismissWaitDialog();
        String msg;

        if (clockState == 0) {
            msg = getString(R.string.clock_close);
        } else if (clockState == 1) {
            msg = getString(R.string.clock_open);
        } else {
            msg = getString(R.string.clock_change_time, clockTime);
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

        setResult(2, new Intent());
        finish();
    }

    @Override
    public void OnChangeClockFail(int code, String message) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, message + "fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "增加测量任务";
    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
