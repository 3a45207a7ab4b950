/*
 * Shows one health task's reminder clock and lets the user switch it on or off or pick a new time,
 * then saves it in one of two ways. onCreate reads the task, its list position and the changeClock
 * flag from the intent and registers with ChangeClockLogic; onDestroy unregisters. With
 * changeClock set, saving sends the shown time to ChangeClockLogic and waits. OnChangeClockSuccess
 * then returns isChangedFlag and clockTime, while OnChangeClockFail leaves the page open. Without
 * the flag, saving writes the time onto the task and returns the task and position at once. Both
 * save paths finish with result code 2.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.view.TimePicker;

import java.util.Calendar;

/**
 * 修改闹钟详情界面.
 * <p/>
 * 1.可以开启或关闭闹钟；
 * 2.可以修改闹钟；
 */
public class ModifyClockActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        ChangeClockObserver {
    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.rl_clock_time)
    RelativeLayout rlClockTime;
    @BindView(R.id.btn_clock_clock)
    Button btnClockClock;
    @BindView(R.id.rl_clock_project)
    RelativeLayout rlClockProject;
    @BindView(R.id.tv_clock_project)
    TextView tvClockProject;
    @BindView(R.id.tv_clock_project_value)
    TextView tvClockProjectValue;
    @BindView(R.id.tv_clock_clock_value)
    TextView tvClockClockValue;
    @BindView(R.id.tv_clock_style_value)
    TextView tvClockStyleValue;
    @BindView(R.id.tv_clock_suggest)
    TextView tvClockSuggest;
    @BindView(R.id.tv_clock_sugges_value)
    TextView tvClockSuggesValue;
    @BindView(R.id.rl_clock_suggest)
    RelativeLayout rlClockSuggest;

    @BindView(R.id.rl_clock_clock)
    RelativeLayout rlClockClock;
    @BindView(R.id.tv_clock_clock)
    TextView tvClockClock;
    /**
     * False when the task has no remind time or the user switches the clock off; while false, the
     * time text is empty.
     */
    private boolean isClockOn = true;
    @BindView(R.id.rl_clock_style)
    RelativeLayout rlClockStyle;
    @BindView(R.id.tv_clock_style)
    TextView tvClockStyle;

    @BindView(R.id.rl_clock_target)
    RelativeLayout rlClockTarget;
    @BindView(R.id.tv_clock_target)
    TextView tvClockTarget;
    @BindView(R.id.tv_clock_target_value)
    TextView tvClockTargetValue;
    @BindView(R.id.rl_clock_limit)
    RelativeLayout rlClockLimit;
    @BindView(R.id.tv_clock_limit)
    TextView tvClockLimit;
    @BindView(R.id.tv_clock_limit_value)
    TextView tvClockLimitValue;

    @BindView(R.id.rl_clock_strength)
    RelativeLayout rlClockStrength;
    @BindView(R.id.tv_clock_strength)
    TextView tvClockStrength;
    @BindView(R.id.tv_clock_strength_value)
    TextView tvClockStrengthValue;
    @BindView(R.id.tv_clock_time)
    TextView tvClockTime;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Picker labels, reloaded from TimePicker each time changeClock runs; the picker's chosen
     * indexes map back into these arrays.
     */
    private String[] hours;
    private String[] minutes;
    private UserTaskEntity task;

    /**
     * The shown time, parsed by changeClock and used as the wheels' starting indexes.
     */
    private int mHour;
    private int mMinute;
    private String[] strengths;
    /**
     * Set on save for OnChangeClockSuccess: 0 means the clock was switched off, 1 means on with
     * the time unchanged, 2 means on with a new time.
     */
    int clockState = 1;
    /**
     * The row position from the caller, 2 when the extra is missing; it is only echoed back on the
     * direct save path.
     */
    private int position;
    /**
     * Chooses the save path in onClick: true sends the change through ChangeClockLogic, false
     * returns the edited task directly.
     */
    private boolean isChangeClolck = false;
    /**
     * Sent back as clockTime. It is assigned only when saving with the clock on, so after
     * switching off it keeps any earlier value, or null.
     */
    private String clockTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_clock);
        ButterKnife.bind(this);

        mContext = this;
        Intent intent = getIntent();
        task = (UserTaskEntity) intent.getSerializableExtra("data");
        position = intent.getIntExtra("position", 2);

        isChangeClolck = intent.getBooleanExtra("changeClock", false);
        // Registering before any save lets the success and failure callbacks reach this page.
        ChangeClockLogic.getInstance().addObserver(this);

        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means ChangeClockLogic no longer calls back into a destroyed page.
        ChangeClockLogic.getInstance().removeObserver(this);
    }

    public void initialization() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.title_modify_clock));

        btnTitleRight.setBackgroundResource(R.drawable.save_normal);
        rlClockTime.setOnClickListener(this);
        // Task type 1 shows only the name. Type 2 also shows the strength and target rows and the
        // hint. Type 3 relabels the project row as a reminder.
        if (task.getTasktype() == 1) {
            tvClockProjectValue.setText(task.getTaskname());
        } else if (task.getTasktype() == 2) {
            tvClockProject.setText(getString(R.string.title_project_sport));
            rlClockStrength.setVisibility(View.VISIBLE);
            rlClockTarget.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            // Project type S5 picks the power_strength labels; any other type picks the aerobic
            // ones.
            if (task.getProjecttype().equals("S5")) {
                strengths = getResources().getStringArray(R.array.power_strength);
            } else {
                strengths = getResources().getStringArray(R.array.aerobic_strength);
            }

            // taskLife 0 formats the target per day and 1 per week; other values leave the target
            // text unset.
            if (task.getTaskLife() == 0) {
                tvClockTargetValue.setText(getString(R.string.length_day, task.getTarget()));
            } else if (task.getTaskLife() == 1) {
                tvClockTargetValue.setText(getString(R.string.length_week, task.getTarget()));
            }
            // Strength is 1-based: strength 1 shows strengths[0], and strength 3 shows
            // strengths[2].
            tvClockStrengthValue.setText(strengths[task.getStrength() - 1]);
            tvClockProjectValue.setText(task.getTaskname());
        } else if (task.getTasktype() == 3) {
            tvClockProject.setText(getString(R.string.title_project_remind));
            tvClockProjectValue.setText(task.getTaskname());
        }
        // No remind time means the clock starts off: the button shows its selected look and the
        // time is blank.
        if (task.getRemindtime() == null || task.getRemindtime().equals("")) {
            isClockOn = false;
            btnClockClock.setSelected(true);
            tvClockClockValue.setText("");
        } else {
            tvClockClockValue.setText(task.getRemindtime());
        }
        // timetype picks how exetime is described: 1 one day, 2 days of the week, 4 monthly, 5 the
        // other-day text; other values leave the style text unset.
        if (task.getTimetype() == 1) {
            tvClockStyleValue.setText(getString(R.string.style_clock_the_day, task.getExetime()));
        } else if (task.getTimetype() == 2) {
            if (task.getTaskLife() == 0) {
                tvClockLimitValue.setText(getString(R.string.limit_colck_day));
            } else if (task.getTaskLife() == 1) {
                tvClockLimitValue.setText(getString(R.string.limit_colck_week));
            }
            // A cycle length of 7 is shown as every day; other lengths list the days returned by
            // getCirlceDays.
            if (DateUtils.getCirlceLength(task.getExetime()) == 7) {
                tvClockStyleValue.setText(getString(R.string.style_clock_every_day));
            } else {
                tvClockStyleValue.setText(getString(R.string.style_clock_week, DateUtils.getCirlceDays(task.getExetime())));
            }
        } else if (task.getTimetype() == 4) {
            tvClockStyleValue.setText(getString(R.string.style_clock_month, task.getExetime()));
        } else if (task.getTimetype() == 5) {
            tvClockStyleValue.setText(getString(R.string.style_clock_other_day, task.getExetime()));
        }

        if (!TextUtils.isEmpty(task.getExesugge())) {
            tvClockSuggesValue.setText(task.getExesugge());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_clock_clock:
                // Switching off blanks the time and selects the button. Switching on fills in the
                // current time zero-padded, so 7:05 becomes 07:05 and changeClock can parse it.
                if (isClockOn) {
                    isClockOn = false;
                    tvClockClockValue.setText("");
                    btnClockClock.setSelected(true);
                } else {
                    isClockOn = true;
                    btnClockClock.setSelected(false);
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    tvClockClockValue.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                }
                break;
            case R.id.btn_title_right:
                // The type sent is 3 when on and 2 when off. For a remind time of 08:00: on and
                // showing 08:00 gives clockState 1; on and showing 08:30 gives clockState 2 with
                // clockTime 08:30; off gives clockState 0 and sends an empty time.
                if (isChangeClolck) {
                    String clocktime = tvClockClockValue.getText().toString();
                    int type = isClockOn ? 3 : 2;
                    if (isClockOn && clocktime.equals(task.getRemindtime())) {
                        clockState = 1;
                        clockTime = tvClockClockValue.getText().toString();
                    } else if (isClockOn && !clocktime.equals(task.getRemindtime())) {
                        clockState = 2;
                        clockTime = tvClockClockValue.getText().toString();
                    } else {
                        clockState = 0;
                    }
                    ChangeClockLogic.getInstance().onChangeClock(tvClockClockValue.getText().toString(), task.getTaskid(), type);
                    HaloToast.showNewWaitDialog(mContext, false,
                        getString(R.string.please_wait));
                } else {
                    // Direct path: the shown time, possibly empty, is written onto the task and
                    // returned with the position under result code 2.
                    task.setRemindtime(tvClockClockValue.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("data", task);
                    intent.putExtra("position", position);
                    setResult(2, intent);
                    finish();
                }
                break;
            case R.id.rl_clock_time:
                // The picker opens only while the clock is on, because changeClock parses the text
                // as hour:minute and the off state leaves it empty.
                if (isClockOn) {
                    changeClock();
                }
                break;
            case R.id.tv_measure_clock_value:
                changeClock();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes through the same exit dialog as the title's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示
     */
    void back() {
        // onDialogListener only closes the dialog and keeps the page open. onDialogCancelListener
        // closes it and finishes without setting a result, so the caller receives null data.
        HaloToast.showExitDialog(mContext, getString(R.string.quit_modify), getString(R.string.quit_modify_clock_content), getString(R.string.str_cancel), getString(R.string.str_ok),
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
     * Opens a time picker preset to the shown time. The text is split at the colon, and the hour
     * and minute are used directly as wheel indexes, so 09:30 starts the hour wheel at item 9 and
     * the minute wheel at item 30. Done writes the picked labels back as hour:minute; cancel
     * leaves the text as it was. Both wheels show five items and wrap around.
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        String time = tvClockClockValue.getText().toString();
        String[] times = time.split("\\:");
        mHour = Integer.parseInt(times[0]);
        mMinute = Integer.parseInt(times[1]);

        TimePicker timePicker = new TimePicker(mContext, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int selectedHourIndex, int selectedMinuteIndex) {
                tvClockClockValue.setText(hours[selectedHourIndex] + ":" + minutes[selectedMinuteIndex]);
            }

            @Override
            public void onCancle() {

            }
        });
        timePicker.setTitle(getResources().getString(R.string.select_time));
        // 小时选择器
        WheelView wv_hour = timePicker.getWvHour();
        // 分钟选择器
        WheelView wv_mins = timePicker.getWvMinute();

        wv_hour.setLabel(getString(R.string.label_hour));
        wv_mins.setLabel(getString(R.string.label_minute));
        // 设置是否循环滚动
        wv_hour.setVisibleItems(5);
        wv_hour.setCyclic(true);

        wv_mins.setVisibleItems(5);
        wv_mins.setCyclic(true);

        wv_hour.setCurrentItem(mHour);
        wv_mins.setCurrentItem(mMinute);

        timePicker.show();
    }

    @Override
    public void OnChangeClockSuccess(int code, String msg) {
        // The wait dialog from the save is closed first. The outcome then follows clockState: 0
        // stores the health-task alert flag as false in APPCache, 1 stores it as true, and 2 shows
        // the new time and requests the alarm clock details from AlarmClockLogic.
        HaloToast.dismissWaitDialog();
        String toast;
        if (clockState == 0) {
            toast = getString(R.string.clock_close);
            APPCache.getInstance().setIsAlertHealthTask(false);
        } else if (clockState == 1) {
            toast = getString(R.string.clock_open);
            APPCache.getInstance().setIsAlertHealthTask(true);
        } else {
            toast = getString(R.string.clock_change_time, clockTime);
            AlarmClockLogic.getInstance().onAlarmClockDetail(this);
        }
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

        // The caller writes this clockTime onto the row it opened the page for.
        Intent intent = new Intent();
        intent.putExtra("isChangedFlag", true);
        intent.putExtra("clockTime", clockTime);
        setResult(2, intent);
        finish();
    }

    @Override
    public void OnChangeClockFail(int code, String msg) {
        // The page stays open so the user can try again; the toast shows the returned message
        // followed by fail.
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, msg + "fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page label returned to the base class.
        return "修改任务闹钟页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
