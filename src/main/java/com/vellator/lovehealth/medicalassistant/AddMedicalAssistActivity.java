/*
 * Collects a medication reminder and submits it: a drug name and producer, up to four daily times
 * (each on, off or hidden), a repeat rule, a dose with unit, and a number of days. onCreate binds
 * the views, registers this activity as the AddMedicialLogic observer (removed again in onDestroy)
 * and pre-fills the drug from the intent's "data" extra. The time pickers store the chosen time
 * strings and post a message to MyHandler, which calls doHandleMessage to redraw the row and
 * record its state. The add button validates the form, calls onAddMedicial with the states encoded
 * by getTimeState and shows a wait dialog; onAddMedicialResult closes that dialog and, on success,
 * opens the reminder list and finishes.
 */
package com.vellator.lovehealth.medicalassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.medicalassistant.controller.AddMedicialLogic;
import com.vellator.lovehealth.medicalassistant.observer.AddMedicialObserver;
import com.vellator.lovehealth.view.MedicialPicker;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.TimePickerWithSwitch;

import java.lang.ref.WeakReference;

/**
 * 新增闹铃
 */
public class AddMedicalAssistActivity extends BaseForegroundAdActivity implements View.OnClickListener, AddMedicialObserver {

    @BindView(R.id.btn_add_assist_add)
    Button btnAddAssistAdd;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;


    /**
     * Set to the activity itself in onCreate and used for dialogs, pickers and intents.
     */
    private Context context;

    /**
     * 用药时间
     */
    @BindView(R.id.rl_add_assist_time1)
    RelativeLayout rlAddAssistTime1;
    @BindView(R.id.rl_add_assist_time2)
    RelativeLayout rlAddAssistTime2;
    @BindView(R.id.rl_add_assist_time3)
    RelativeLayout rlAddAssistTime3;
    @BindView(R.id.rl_add_assist_time4)
    RelativeLayout rlAddAssistTime4;
    @BindView(R.id.tv_add_assist_time1)
    TextView tvAddAssistTime1;
    @BindView(R.id.tv_add_assist_time2)
    TextView tvAddAssistTime2;
    @BindView(R.id.tv_add_assist_time3)
    TextView tvAddAssistTime3;
    @BindView(R.id.tv_add_assist_time4)
    TextView tvAddAssistTime4;
    /**
     * 是否开启该时间段的用药
     */
    private int time1State = 0; // 0 开 1关 -1隐藏
    /**
     * Only slot 1 starts on, matching time1 = "08:00"; slots 2 to 4 start hidden with empty time
     * strings. doHandleMessage updates these states, and getTimeState joins them for submission.
     */
    private int time2State = -1; // 0 开 1关 -1隐藏
    private int time3State = -1; // 0 开 1关 -1隐藏
    private int time4State = -1; // 0 开 1关 -1隐藏

    /**
     * 用药时间
     */
    private int notify_type = 1; // 1=每天，2=周提醒，3=隔天
    /**
     * Starts as "1" with the every-day type and is replaced by the value from RepeatTypeActivity.
     * For type 2 it is formatted by DateUtils.getMedicalCircleDays; for type 3 it is inserted into
     * the every-other-day text.
     */
    private String notify_value = "1";
    private String time1 = "08:00";
    /**
     * Empty until a picker sets them, or the dash placeholder after a slot is hidden. All four are
     * sent on submit as they stand, whatever the slot's state.
     */
    private String time2 = "";
    private String time3 = "";
    private String time4 = "";
    private boolean isSwitchOn = true;
    /**
     * The wheel positions the next time picker opens at; changeClock resets them to 8 and 0 when
     * the slot has no parsed time.
     */
    private int mHour = 8;
    private int mMinute = 0;

    /**
     * 用法用量
     */
    @BindView(R.id.rl_add_assist_dose)
    RelativeLayout rlAddAssistDose;
    @BindView(R.id.tv_add_assist_dose)
    TextView tvAddAssistDose;
    /**
     * The dose's whole and fractional parts from the dose picker, both 0 until a dose is picked.
     * They are submitted as mInteger + "." + mDecimal, so 1 and 5 give "1.5", and they also set
     * the wheel positions when the picker reopens.
     */
    private int mInteger;
    private int mDecimal;
    /**
     * Unit text from the dose picker; it is null until a dose is picked and is submitted as it is.
     */
    private String sUnit;

    /**
     * 天数
     */
    @BindView(R.id.rl_add_assist_days)
    RelativeLayout rlAddAssistDays;
    @BindView(R.id.et_add_assist_days)
    EditText etAddAssistDays;
    private DrugData drugEntity;
    /**
     * Copied from the intent's drug in showDrug; it keeps its previous value when no drug arrives.
     */
    private String drug_code;
    /**
     * Carries picker results to doHandleMessage. It is created in onCreate before any picker can
     * post to it.
     */
    private MyHandler handler;
    /**
     * Request code for RepeatTypeActivity; onActivityResult tests only the result code
     * RESPONSE_CHANGE_TYPE and not this request code.
     */
    public static final int REQUEST_CHANGE_TYPE = 199;
    public static final int REQUEST_CODE = 99;
    public static final int RESPONSE_CHANGE_TYPE = 200;
    public static final int RESULT_CODE = 100;
    public static final int SCAN_FAIL = 101;
    @BindView(R.id.rl_add_assist_repeat)
    RelativeLayout rlAddAssistRepeat;
    @BindView(R.id.tv_add_assist_repeat)
    TextView tvAddAssistRepeat;
    @BindView(R.id.commo_arrow_right)
    TextView commoArrowRight;
    @BindView(R.id.common_arrow_right)
    ImageView commonArrowRight;
    @BindView(R.id.arrow_right)
    ImageView arrowRight;
    @BindView(R.id.ed_add_medical_name)
    EditText edAddMedicalName;
    @BindView(R.id.ed_add_medical_factory)
    EditText edAddMedicalFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_assist);
        ButterKnife.bind(this);
        context = this;
        // Must follow ButterKnife.bind, because initView and showDrug use the bound views. This
        // registration is paired with the removal in onDestroy so the logic singleton stops
        // calling back into a destroyed screen.
        AddMedicialLogic.getInstance().addObserver(this);
        handler = new MyHandler(this);
        initView();
        showDrug();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AddMedicialLogic.getInstance().removeObserver(this);
    }

    /**
     * Read on creation and on a new intent only, so the user's edits survive a resume; after a
     * recreation the restored view state replaces the name and producer set here.
     */
    private void showDrug() {
        drugEntity = (DrugData) getIntent().getSerializableExtra("data");
        // With no drug in the intent, the name, producer and drug_code keep their current values.
        if (drugEntity != null) {
            edAddMedicalName.setText(drugEntity.getName());
            edAddMedicalFactory.setText(drugEntity.getProducer());
            drug_code = drugEntity.getDrugCode();
        }
    }

    /**
     * Turns the right title button into a scan button with its icon drawn above the text.
     */
    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));
        btnTitleRight.setText("扫药品");
        btnTitleRight.setTextSize(DensityUtil.sp2px(9, 1));
        Drawable img = getResources().getDrawable(R.drawable.scanner);
        int width = DensityUtil.dip2px(context, 20);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set first to a
        // 20dp square.
        img.setBounds(0, 0, width, width);
        btnTitleRight.setCompoundDrawables(null, img, null, null);
        textTitleCenter.setText(getString(R.string.title_assist_add));
    }

    /**
     * Starts this screen with the drug under the "data" key that showDrug reads. A null drug opens
     * an empty form.
     */
    public static void action2AddAssist(Context mContext, DrugData drugEntity) {
        Intent intent = new Intent(mContext, AddMedicalAssistActivity.class);
        intent.putExtra("data", drugEntity);
        mContext.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a drug delivered here fills the name, producer and code.
        setIntent(intent);
        showDrug();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the repeat screen's response is handled here; the type falls back to 1 when it is
        // absent. A type other than 1, 2 or 3 is stored without changing the repeat text.
        if (resultCode == RESPONSE_CHANGE_TYPE) {
            notify_type = data.getIntExtra("type", 1);
            notify_value = data.getStringExtra("value");
            if (notify_type == 1) {
                tvAddAssistRepeat.setText(getString(R.string.assist_every_day));
            } else if (notify_type == 2) {
                String szViewText = DateUtils.getMedicalCircleDays(notify_value);
                tvAddAssistRepeat.setText(szViewText);
            } else if (notify_type == 3) {
                tvAddAssistRepeat.setText(getString(R.string.assist_every_other_day, notify_value));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Slot 1 calls changeClock with false and slots 2 to 4 with true;
        // only slots 2 to 4 can be hidden through the picker's cancel callback.
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                new ScannerVellator.Builder()
                        .setContext(this)
                        .setAbility(ScannerVellator.Ability.MEDICATION)
                        .setTitle("扫描")
                        .build().scanner();
                break;
            case R.id.rl_add_assist_repeat:
                Intent intent = new Intent(context, RepeatTypeActivity.class);
                intent.putExtra("type", notify_type);
                intent.putExtra("value", notify_value);
                startActivityForResult(intent, REQUEST_CHANGE_TYPE);
                break;
            case R.id.rl_add_assist_time1:// 用药时间1
                position = 1;
                timeArr = null;
                if (time1State == 0 || time1State == 1) {
                    // Only a shown slot is parsed, e.g. "08:30" splits into "08" and "30". A
                    // hidden slot shows the dash, so timeArr stays null and the picker opens at
                    // 08:00.
                    timeArr = tvAddAssistTime1.getText().toString().split("\\:");
                }
                changeClock(false);
                break;
            case R.id.rl_add_assist_time2:// 用药时间2
                position = 2;
                timeArr = null;
                if (time2State == 1 || time2State == 0) {
                    timeArr = tvAddAssistTime2.getText().toString().split("\\:");
                }
                changeClock(true);// 切换闹铃
                break;
            case R.id.rl_add_assist_time3:// 用药时间3
                position = 3;
                timeArr = null;
                if (time3State == 1 || time3State == 0) {
                    timeArr = tvAddAssistTime3.getText().toString().split("\\:");
                }
                changeClock(true);// 切换闹铃
                break;
            case R.id.rl_add_assist_time4:// 用药时间4
                position = 4;
                timeArr = null;
                if (time4State == 1 || time4State == 0) {
                    timeArr = tvAddAssistTime4.getText().toString().split("\\:");
                }
                changeClock(true);// 切换闹铃
                break;
            case R.id.rl_add_assist_dose:// 用法用量
                chooseDose();
                break;
            case R.id.btn_add_assist_add:// 添加提醒
                if (TextUtils.isEmpty(edAddMedicalName.getText().toString())) {
                    showToast(getString(R.string.please_input_name));
                    return;
                }

                // Rejects an empty dose and a dose whose integer and decimal parts are both zero,
                // which covers the default 0.0 dose.
                if (TextUtils.isEmpty(tvAddAssistDose.getText().toString()) || (mInteger == 0 && mDecimal == 0)) {
                    showToast(getString(R.string.please_input_dose));
                    return;
                }

                // isNumeric returns true for an empty string, so the isEmpty test must come first.
                if (TextUtils.isEmpty(etAddAssistDays.getText().toString()) || !isNumeric(etAddAssistDays.getText().toString())) {
                    showToast(getString(R.string.please_input_days));
                    return;
                }
                // The comparison is against literal strings, so zero written with one to four
                // zeros is rejected. A value such as "007" passes and is parsed below as 7.
                if ("0".equals(etAddAssistDays.getText().toString()) || "00".equals(etAddAssistDays.getText().toString()) || "000".equals(etAddAssistDays.getText().toString()) || "0000".equals(etAddAssistDays.getText().toString())) {
                    showToast(getString(R.string.input_days_0));
                    return;
                }
                // The dose is rebuilt from the picker parts, e.g. 2 and 0 give "2.0". The wait
                // dialog shown next is closed in onAddMedicialResult, which the logic calls
                // through the observer registered in onCreate.
                AddMedicialLogic.getInstance().onAddMedicial(drug_code, edAddMedicalName.getText().toString(),
                        edAddMedicalFactory.getText().toString(), time1, time2, time3, time4, String.valueOf(notify_type),
                        notify_value, this.mInteger + "." + this.mDecimal, sUnit,
                        Integer.parseInt(etAddAssistDays.getText().toString()), getTimeState());
                HaloToast.showNewWaitDialog(context, false, context.getString(R.string.please_wait));
                break;
            default:
                break;
        }
    }

    /**
     * Both the title's left button and the back key lead here. Only the dialog's cancel callback
     * finishes the activity; the other callback just closes the dialog and keeps the form.
     */
    private void back() {
        HaloToast.showExitDialog(context, getString(R.string.title_drop_memo), getString(R.string.drop_memo), getString(R.string.cancel), getString(R.string.str_ok), new DialogOKInterface() {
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

    @Override
    public void onBackPressed() {
        back();
    }
    /**
     * The slot (1 to 4) that the open time picker edits. onClick sets it before changeClock, and
     * the picker callbacks read it when they fire.
     */
    private int position;
    /**
     * Label arrays from TimePicker. The picker reports indices, and the callbacks turn them back
     * into text through these same arrays.
     */
    private String[] hours;
    private String[] minutes;

    /**
     * 切换闹铃
     */
    private void changeClock(boolean isHidden) {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        // The parsed numbers are used directly as wheel indices below, e.g. "09:15" selects hour
        // item 9 and minute item 15.
        if (timeArr == null) {
            mHour = 8;
            mMinute = 0;
        } else {
            mHour = Integer.parseInt(timeArr[0]);
            mMinute = Integer.parseInt(timeArr[1]);
        }
        TimePickerWithSwitch tp = new TimePickerWithSwitch(context, hours, minutes, new TimePickerWithSwitch.OnTimePickSwitchListener() {
            @Override
            public void onDone(int hourOfDay, int minuteOfHour, boolean isOn) {
                // For each slot the time text is stored whether the switch is on or off. The
                // message carries the slot in what and 1 (on) or 2 (off) in arg1, and
                // doHandleMessage applies it to the view.
                Message msg = null;
                if (position == 1) {
                    if (isOn) {
                        time1 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(1, 1, 0); // 开启
                    } else {
                        time1 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(1, 2, 0); // 关闭
                    }
                } else if (position == 2) {
                    if (isOn) {
                        time2 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(2, 1, 0); // 开启
                    } else {
                        time2 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(2, 2, 0); // 关闭
                    }
                } else if (position == 3) {
                    if (isOn) {
                        time3 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(3, 1, 0); // 开启
                    } else {
                        time3 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(3, 2, 0); // 关闭
                    }
                } else if (position == 4) {
                    if (isOn) {
                        time4 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(4, 1, 0); // 开启
                    } else {
                        time4 = hours[hourOfDay] + ":" + minutes[minuteOfHour];
                        msg = handler.obtainMessage(4, 2, 0); // 关闭
                    }
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onCancle() {
                // Cancel hides slots 2 to 4 with a dash and arg1 3. Slot 1 sends nothing and keeps
                // its time and state.
                Message msg = null;
                if (position == 2) {
                    time2 = "——";
                    msg = handler.obtainMessage(2, 3, 0);// 隐藏
                } else if (position == 3) {
                    time3 = "——";
                    msg = handler.obtainMessage(3, 3, 0);// 隐藏
                } else if (position == 4) {
                    time4 = "——";
                    msg = handler.obtainMessage(4, 3, 0);// 隐藏
                }
                if (msg != null) {
                    handler.sendMessage(msg);
                }
            }
        }, isHidden);
        tp.setTitle(getResources().getString(R.string.select_time));
        tp.setClockOn(true);
        WheelView wvHour = tp.getWvHour();
        WheelView wvMinute = tp.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);
        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);
        tp.show();
    }

    /**
     * Hour and minute text of the slot being edited, or null for a hidden slot. onClick writes it
     * and changeClock reads it.
     */
    String[] timeArr;

    /**
     * Runs on the main thread through MyHandler. An arg1 of 1 sets the on background and state 0,
     * 2 sets the off background and state 1, and 3 shows the dash with state -1.
     */
    private void doHandleMessage(Message msg) {
        int type = msg.what;
        int arg = msg.arg1;
        if (type == 1) {// 闹铃1时间
            if (arg == 1) {
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 0;
            } else if (arg == 2) {
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 1;
            } else if (arg == 3) {
                // Unlike slots 2 to 4, hiding slot 1 leaves its background unchanged.
                time1 = "——";
                tvAddAssistTime1.setText(time1);
                time1State = -1;
            }
        } else if (type == 2) {// 闹铃2时间
            if (arg == 1) {
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 0;
            } else if (arg == 2) {
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 1;
            } else if (arg == 3) {
                time2 = "——";
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = -1;
            }
        } else if (type == 3) {// 闹铃3时间
            if (arg == 1) {
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 0;
            } else if (arg == 2) {
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 1;
            } else if (arg == 3) {
                time3 = "——";
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = -1;
            }
        } else if (type == 4) {// 闹铃4时间
            if (arg == 1) {
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime4.setText(time4);
                time4State = 0;
            } else if (arg == 2) {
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

    private String[] units;
    /**
     * Unit wheel index. It starts at 0 and keeps its last value when sUnit matches no entry of the
     * unit array.
     */
    private int mUnit;

    /**
     * 选择药品用量
     */
    private void chooseDose() {
        units = getResources().getStringArray(R.array.medicial_unit);
        // Finds the index of the stored unit so the unit wheel reopens on it. A null sUnit skips
        // every match and leaves mUnit as it was.
        for (int i = 0; i < units.length; i++) {
            if (!TextUtils.isEmpty(sUnit) && sUnit.equals(units[i])) {
                mUnit = i;
            }
        }
        MedicialPicker tp = new MedicialPicker(context, units, mInteger, mDecimal, mUnit, new MedicialPicker.OnDosePickListener() {
            @Override
            public void onDone(String selectedInt, String selectedDec, String selectedUni) {
                // The parts arrive as text and are parsed for reuse as wheel positions and for
                // submission. The label joins them with the unit, e.g. "1", "5" and a unit give
                // "1.5" followed by that unit.
                mInteger = Integer.parseInt(selectedInt);
                mDecimal = Integer.parseInt(selectedDec);
                sUnit = selectedUni;
                tvAddAssistDose.setText(selectedInt + "." + selectedDec + selectedUni);
            }

            @Override
            public void onCancle() {
            }

        });
        WheelView wvInt = tp.getWvInteger();
        wvInt.setVisibleItems(5);
        wvInt.setLabel(".");
        wvInt.setCurrentItem(mInteger);

        WheelView wvDec = tp.getWvDecimal();
        wvDec.setVisibleItems(5);
        wvDec.setCurrentItem(mDecimal);

        WheelView wvUni = tp.getWvUnit();
        wvUni.setVisibleItems(5);
        wvUni.setCyclic(true);
        wvUni.setCurrentItem(mUnit);
        tp.show();
    }

    /**
     * 新增结果回调
     */
    @Override
    public void onAddMedicialResult(int response, String msg) {
        HaloToast.dismissWaitDialog();
        // Zero means success: the alarm details are refreshed, the reminder list opens and this
        // form closes. Any other code keeps the form open for another try and shows the message
        // only when it is not empty.
        if (response == 0) {
            // 刷新闹钟详情
            AlarmClockLogic.getInstance().onAlarmClockDetail(this);
            // 跳转到MedicalAssistantActivity
            MedicalAssistantActivity.action2MedicalAssistant(this);
            finish();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }

    /**
     * Accepts only characters for which Character.isDigit is true, and returns true for an empty
     * string. Each character is also printed to standard output.
     */
    public boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前时间段是否设置提醒
     */
    private String getTimeState() {
        // Joins the four states in slot order, each followed by a bar, e.g. on, off, hidden,
        // hidden gives "0|1|-1|-1|".
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(time1State + "|" + time2State + "|" + time3State + "|" + time4State + "|");
        return sBuffer.toString();
    }

    /**
     * Holds the activity through a weak reference, so queued messages do not keep a destroyed
     * screen reachable. It is built in onCreate without an explicit Looper, so it runs on the main
     * thread's looper. Messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AddMedicalAssistActivity> mInstance;

        public MyHandler(AddMedicalAssistActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddMedicalAssistActivity activity = (mInstance == null) ? null : mInstance.get();
            if (activity == null || activity.isFinishing()) {
                // the activity we want to update has been killed, ignore the message
                return;
            }
            activity.doHandleMessage(msg);
        }
    }


    @Override
    protected String getBaiduCountPageName() {
        return "新增用药提醒";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
