/*
 * Shows a stored medication reminder taken from the launching intent, lets the user re-pick up to
 * four reminder times with an alarm switch for each, and saves or deletes the reminder through two
 * singleton logic classes. Tapping a time row records the slot in position and the shown time in
 * timeArr, then opens a picker through changeClock. The picker callbacks update the time strings
 * and post a message whose what is the slot and whose arg1 is the new state; doHandleMessage
 * applies it to the row. Slot states are 0 (alarm on), 1 (no alarm) and -1 (empty), read from the
 * item as a pipe-separated string and written back the same way. Save and delete show a wait
 * dialog, and the observer callbacks close the page with result code 100 when the logic reports
 * code 0.
 */
package com.vellator.lovehealth.medicalassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.controller.DeleteMedicalLogic;
import com.vellator.lovehealth.medicalassistant.controller.ModifyMedicialLogic;
import com.vellator.lovehealth.medicalassistant.observer.DeleteMedicialObserver;
import com.vellator.lovehealth.medicalassistant.observer.ModifyMedicialObserver;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.TimePickerWithSwitch;

import java.lang.ref.WeakReference;

public class ModifyMedicalAssistActivity extends BaseForegroundAdActivity implements View.OnClickListener, DeleteMedicialObserver, ModifyMedicialObserver {

    @Override
    protected String getBaiduCountPageName() {
        return "用药助手修改页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true opts this page into the foreground ad handled by the base activity.
        return true;
    }

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.tv_add_medical_name)
    TextView tvAddMedicalName;
    @BindView(R.id.tv_add_medical_factory)
    TextView tvAddMedicalFactory;
    @BindView(R.id.tv_add_assist_dose)
    TextView tvAddAssistDose;
    @BindView(R.id.rl_add_assist_dose)
    RelativeLayout rlAddAssistDose;
    @BindView(R.id.tv_add_assist_days)
    TextView tvAddAssistDays;
    @BindView(R.id.rl_add_assist_days)
    RelativeLayout rlAddAssistDays;
    @BindView(R.id.tv_add_assist_time1)
    TextView tvAddAssistTime1;
    @BindView(R.id.rl_add_assist_time1)
    RelativeLayout rlAddAssistTime1;
    @BindView(R.id.tv_add_assist_time2)
    TextView tvAddAssistTime2;
    @BindView(R.id.rl_add_assist_time2)
    RelativeLayout rlAddAssistTime2;
    @BindView(R.id.tv_add_assist_time3)
    TextView tvAddAssistTime3;
    @BindView(R.id.rl_add_assist_time3)
    RelativeLayout rlAddAssistTime3;
    @BindView(R.id.tv_add_assist_time4)
    TextView tvAddAssistTime4;
    @BindView(R.id.rl_add_assist_time4)
    RelativeLayout rlAddAssistTime4;
    @BindView(R.id.tv_add_assist_repeat)
    TextView tvAddAssistRepeat;
    @BindView(R.id.rl_add_assist_repeat)
    RelativeLayout rlAddAssistRepeat;
    @BindView(R.id.btn_add_assist_save)
    Button btnAddAssistSave;
    @BindView(R.id.btn_add_assist_delete)
    Button btnAddAssistDelete;
    /**
     * Label arrays from TimePicker, refreshed on each changeClock; the picker callbacks index them
     * with the chosen wheel positions to build "HH:mm" strings.
     */
    private String[] hours;
    private String[] minutes;
    /**
     * Slot (1 to 4) that the open picker edits; set by onClick before changeClock and read later
     * by the picker callbacks.
     */
    private int position = 1;
    /**
     * Slot 1 starts with its alarm on (0); slots 2 to 4 start empty (-1) until initState reads the
     * item's stored states.
     */
    private int time1State = 0;
    private int time2State = -1;
    private int time3State = -1;
    private int time4State = -1;
    /**
     * Working copies of the four times that save writes back into the item; initView overwrites
     * them from the item, and slots 2 to 4 stay "" when the item has no value for them.
     */
    private String time1 = "08:00";
    private String time2 = "";
    private String time3 = "";
    private String time4 = "";

    /**
     * Hour and minute the picker wheels open on; 8:00 is used whenever timeArr is null.
     */
    private int mHour = 8;
    private int mMinute = 0;
    private Context context;
    private MedicalAssistItem item;
    private MyHandler handler;

    /**
     * Static nested class with a weak reference, so messages still queued do not keep a destroyed
     * activity alive; messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ModifyMedicalAssistActivity> mInstance;

        public MyHandler(ModifyMedicalAssistActivity activity) {
            mInstance = new WeakReference<ModifyMedicalAssistActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ModifyMedicalAssistActivity instance = null == mInstance ? null : mInstance.get();
            if (null == instance || instance.isFinishing()) {
                return;
            }
            instance.doHandleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_medical_assist);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        context = this;
        // Both logic singletons report results back to this activity through the observer
        // interfaces; the matching removals in onDestroy stop callbacks once the page is gone.
        DeleteMedicalLogic.getInstance().addObserver(this);
        ModifyMedicialLogic.getInstance().addObserver(this);
        // initView uses this item right away, so every caller passes the "assist" extra; a new
        // item is added on AddMedicalAssistActivity instead.
        item = (MedicalAssistItem) getIntent().getSerializableExtra("assist");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeleteMedicalLogic.getInstance().removeObserver(this);
        ModifyMedicialLogic.getInstance().removeObserver(this);
    }

    /**
     * Fills the rows from item, and the time fields too, so saving without edits writes the same
     * values back; initState must run before the background choices below because they read the
     * slot states.
     */
    private void initView() {

        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.title_assist_modify));
        tvAddMedicalName.setText(item.getName());
        tvAddMedicalFactory.setText(item.getFactory());
        // Dose is the size and unit joined with no space, and days gets the "天" suffix.
        tvAddAssistDose.setText(item.getSize() + item.getUnit());
        tvAddAssistDays.setText(item.getTreatment() + "天");
        initState(item.getTimeState());
        tvAddAssistTime1.setText(item.getTime1());
        time1 = item.getTime1();
        // Empty slots show the dash placeholder, while their time field keeps "", so onClick
        // treats them as having no time to preselect.
        if (!TextUtils.isEmpty(item.getTime2())) {
            tvAddAssistTime2.setText(item.getTime2());
            time2 = item.getTime2();
        } else {
            tvAddAssistTime2.setText("——");
        }
        if (!TextUtils.isEmpty(item.getTime3())) {
            tvAddAssistTime3.setText(item.getTime3());
            time3 = item.getTime3();
        } else {
            tvAddAssistTime3.setText("——");
        }
        if (!TextUtils.isEmpty(item.getTime4())) {
            tvAddAssistTime4.setText(item.getTime4());
            time4 = item.getTime4();
        } else {
            tvAddAssistTime4.setText("——");
        }

        if (time1State == 0) {
            // 有钟
            rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_clock);
        } else {
            rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_no_clock);
        }
        if (time2State == 0) {
            // 有钟
            rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_clock);
        } else {
            rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
        }
        if (time3State == 0) {
            // 有钟
            rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_clock);
        } else {
            rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
        }
        if (time4State == 0) {
            // 有钟
            rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_clock);
        } else {
            rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_no_clock);
        }
        // Notify type 1 shows every day, 2 shows the weekday set formatted by DateUtils, and 3
        // shows "every N days" with notify_value filled into the string; any other type leaves the
        // layout's own text.
        if (item.getNotify_type() == 1) {
            tvAddAssistRepeat.setText(context.getString(R.string.assist_every_day));
        } else if (item.getNotify_type() == 2) {
            tvAddAssistRepeat.setText(DateUtils.getCirlceDays(item.getNotify_value()));
        } else if (item.getNotify_type() == 3) {
            tvAddAssistRepeat.setText(context.getString(R.string.assist_every_other_day, item.getNotify_value()));
        }
        rlAddAssistTime1.setOnClickListener(this);
        rlAddAssistTime2.setOnClickListener(this);
        rlAddAssistTime3.setOnClickListener(this);
        rlAddAssistTime4.setOnClickListener(this);
    }

    /**
     * Expects 1 to 4 integers separated by "|"; split drops trailing empty strings, so
     * "0|1|-1|-1|" from getTimeState gives four elements and sets all four states. Slots beyond
     * the given count keep their defaults, and more than four elements change nothing.
     */
    void initState(String timeState) {
        String[] split = timeState.split("\\|");
        if (split == null || split.length == 0) {
            return;
        }
        if (split.length == 1) {
            time1State = Integer.parseInt(split[0]);
        } else if (split.length == 2) {
            time1State = Integer.parseInt(split[0]);
            time2State = Integer.parseInt(split[1]);
        } else if (split.length == 3) {
            time1State = Integer.parseInt(split[0]);
            time2State = Integer.parseInt(split[1]);
            time3State = Integer.parseInt(split[2]);
        } else if (split.length == 4) {
            time1State = Integer.parseInt(split[0]);
            time2State = Integer.parseInt(split[1]);
            time3State = Integer.parseInt(split[2]);
            time4State = Integer.parseInt(split[3]);
        }
    }

    /**
     * Static helper that opens the add-reminder screen; it takes any Context and starts the
     * activity with a plain intent.
     */
    public static void action2AddAssist(Context context){
        context.startActivity(new Intent(context, AddMedicalAssistActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.rl_add_assist_time1:
                // Slot 1 is parsed whenever its state is 0 or 1; slots 2 to 4 also require text
                // that is neither empty nor the dash placeholder, so an empty slot opens at the
                // 8:00 default. For example, "07:30" splits into ["07", "30"].
                position = 1;
                timeArr = null;
                if (time1State == 0 || time1State == 1) {
                    timeArr = tvAddAssistTime1.getText().toString().split("\\:");
                }
                // Slot 1 passes false and slots 2 to 4 pass true as the picker's isHasClock flag;
                // only slots 2 to 4 are handled by onCancle.
                changeClock(false);
                break;
            case R.id.rl_add_assist_time2:
                position = 2;
                timeArr = null;
                if ((time2State == 1 || time2State == 0) && !TextUtils.isEmpty(tvAddAssistTime2.getText().toString())
                        && !"——".equals(tvAddAssistTime2.getText().toString())) {
                    timeArr = tvAddAssistTime2.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            case R.id.rl_add_assist_time3:
                position = 3;
                timeArr = null;
                if ((time3State == 1 || time3State == 0) && !TextUtils.isEmpty(tvAddAssistTime3.getText().toString())
                        && !"——".equals(tvAddAssistTime3.getText().toString())) {
                    timeArr = tvAddAssistTime3.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            case R.id.rl_add_assist_time4:
                position = 4;
                timeArr = null;
                if ((time4State == 1 || time4State == 0) && !TextUtils.isEmpty(tvAddAssistTime4.getText().toString())
                        && !"——".equals(tvAddAssistTime4.getText().toString())) {
                    timeArr = tvAddAssistTime4.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            case R.id.btn_add_assist_save:
                // Copies the working times and the rebuilt state string into the item before
                // handing it to ModifyMedicialLogic. The wait dialog stays up until
                // onModifyMedicialResult dismisses it. A slot cleared in the picker holds the dash
                // placeholder, which is copied as is.
                item.setTime1(time1);
                item.setTime2(time2);
                item.setTime3(time3);
                item.setTime4(time4);
                item.setTimeState(getTimeState());
                ModifyMedicialLogic.getInstance().onModifyMedicial(item);
                HaloToast.showNewWaitDialog(context, false,
                        getString(R.string.please_wait));
                break;
            case R.id.btn_add_assist_delete:
                HaloToast.showExitDialog(context, getString(R.string.title_delete_assist), getString(R.string.delete_memo),
                        getString(R.string.cancel), getString(R.string.str_ok), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                // 确定删除
                                dialog.dismiss();
                                // The delete runs only from this callback; the other callback just
                                // dismisses the dialog. The server id identifies the record, and
                                // onDeleteMedicialResult closes the wait dialog.
                                DeleteMedicalLogic.getInstance().onDeleteAssist(item.getServer_id());
                                HaloToast.showNewWaitDialog(context, false,
                                        getString(R.string.please_wait));
                            }
                        });
                break;
            case R.id.rl_add_assist_days:

                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteMedicialResult(int code, String msg) {
        HaloToast.dismissWaitDialog();
        if (code != 0) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            Intent intent = new Intent();
            setResult(100, intent);
            finish();
        }
    }

    /**
     * Prepares and shows the picker for the slot in position. Parsed numbers are used directly as
     * wheel indices, so "07:30" selects hour item 7 and minute item 30. Without a parsed time it
     * opens at 8:00.
     */
    private void changeClock(boolean isHasClock) {

        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();

        if (timeArr == null) {
            mHour = 8;
            mMinute = 0;
        } else {
            mHour = Integer.parseInt(timeArr[0]);
            mMinute = Integer.parseInt(timeArr[1]);
        }

        TimePickerWithSwitch tpws = new TimePickerWithSwitch(context, hours, minutes, new TimePickerWithSwitch.OnTimePickSwitchListener() {

            @Override
            public void onDone(int hour, int minute, boolean isTimeOnState) {
                Message msg = null;
                // 响应时间设置
                if (position == 1) {
                    // 根据是否有钟展示闹钟
                    if (isTimeOnState) {
                        // 有钟
                        time1 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(1, 1, 0);
                    } else {
                        // 无钟
                        time1 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(1, 2, 0);
                    }
                } else if (position == 2) {
                    if (isTimeOnState) {
                        // 有钟
                        time2 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(2, 1, 0);
                    } else {
                        // 无钟
                        time2 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(2, 2, 0);
                    }
                } else if (position == 3) {
                    if (isTimeOnState) {
                        // 有钟
                        time3 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(3, 1, 0);
                    } else {
                        // 无钟
                        time3 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(3, 2, 0);
                    }
                } else if (position == 4) {
                    if (isTimeOnState) {
                        // 有钟
                        time4 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(4, 1, 0);
                    } else {
                        // 无钟
                        time4 = hours[hour] + ":" + minutes[minute];
                        msg = handler.obtainMessage(4, 2, 0);
                    }
                }
                // The time string is set here, but the row background, text and state change only
                // when doHandleMessage runs on the handler's thread.
                handler.sendMessage(msg);

            }

            @Override
            public void onCancle() {
                Message msg = null;
                if (position == 2) {
                    time2 = "——";
                    msg = handler.obtainMessage(2, 3, 0);
                } else if (position == 3) {
                    time3 = "——";
                    msg = handler.obtainMessage(3, 3, 0);
                } else if (position == 4) {
                    time4 = "——";
                    msg = handler.obtainMessage(4, 3, 0);
                }
                if (msg != null) {
                    handler.sendMessage(msg);
                }
            }
        }, isHasClock);
        tpws.setTitle(getResources().getString(R.string.select_time));

        // Both wheels use five visible rows and wrap around, so scrolling past the last hour or
        // minute returns to the first.
        tpws.setClockOn(true);

        // 设置时间

        WheelView wvHour = tpws.getWvHour();
        WheelView wvMinute = tpws.getWvMinute();
        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        // 设置每页显示的数量
        wvHour.setVisibleItems(5);
        // 设置是否循环
        wvHour.setCyclic(true);

        // 设置每页显示的数量
        wvMinute.setVisibleItems(5);
        // 设置是否循环
        wvMinute.setCyclic(true);
        // The wheels start at the parsed or default time before the dialog is shown.
        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);
        tpws.show();
    }

    /**
     * Result of splitting the tapped row's "HH:mm" text on ":"; onClick resets it to null before
     * each pick, and changeClock reads it.
     */
    String[] timeArr;

    /**
     * what selects slot 1 to 4 and arg1 the outcome: 1 sets the alarm background and state 0, 2
     * the no-alarm background and state 1, and 3 shows the placeholder and state -1. These states
     * are what getTimeState saves.
     */
    private void doHandleMessage(Message msg) {
        int what = msg.what;
        int arg = msg.arg1;
        if (what == 1) {
            // 闹钟一
            if (arg == 1) {
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 0;
            } else if (arg == 2){
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 1;
            } else if (arg == 3) {
                // Unlike slots 2 to 4, this branch leaves the background unchanged, and onCancle
                // never sends arg1 3 for slot 1.
                time1 = "——";
                tvAddAssistTime1.setText(time1);
                time1State = -1;
            }
        } else if (what == 2) {
            if (arg == 1) {
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 0;
            } else if (arg == 2){
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 1;
            } else if (arg == 3) {
                time2 = "——";
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = -1;
            }
        } else if (what == 3) {
            if (arg == 1) {
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 0;
            } else if (arg == 2){
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 1;
            } else if (arg == 3) {
                time3 = "——";
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = -1;
            }
        } else if (what == 4) {
            if (arg == 1) {
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime4.setText(time4);
                time4State = 0;
            } else if (arg == 2){
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime4.setText(time4);
                time4State = 1;
            } else if (arg == 3) {
                time4 = "——";
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime4.setText(time4);
                time4State = -1;
            }
        }
    }

    @Override
    public void onModifyMedicialResult(int code, String msg) {
        HaloToast.dismissWaitDialog();
        if (code != 0) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            Intent intent = new Intent();
            setResult(100, intent);
            finish();
        }
    }

    private String getTimeState() {
        // Always writes all four states, each followed by "|"; for example states 0, 1, -1 and -1
        // give "0|1|-1|-1|", which initState reads back as four values.
        return new StringBuffer().append(time1State).append("|").append(time2State).append("|").append(time3State).append("|").append(time4State).append("|").toString();
    }
}
