/*
 * Records a body weight entry from a horizontally scrolling ruler, together with a height picker,
 * a date and time, and an optional memo. Ruler scroll events turn the scroll offset into kilograms
 * and recompute the BMI label and its colour; the plus and minus buttons and their long-press
 * repeat threads feed the same ruler through a weak-reference Handler. Saving is two-step: the
 * record button validates, asks UserHeightLogic to update the height, and only on its success
 * callback stores the record, starts RecordSyncLogic and opens the result screen. Observers
 * registered in onCreate are removed in onDestroy.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;
import com.githang.statusbar.StatusBarCompat;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own listener for ruler scrolls, clicks, long clicks and touches, and as observer for
 * record sync, height update and memo save results.
 */
public class BodyWeightRecordActivity extends BaseForegroundAdActivity
        implements MyScrollView.OnScrollListener, View.OnClickListener,
                RecordSyncObserver, View.OnLongClickListener, View.OnTouchListener,
                UserHeightObserver, HealthDataNotesSaveObserver {

    private int examid;

    private TextView titleLeft;
    private TextView timeTxt; // 当前时间的textView
    private TextView dateTxt; // 当前日期的textView
    private TextView weight_value;
    private TextView bmi_hint;
    private ImageView frame_iv;
    private MyScrollView scrollView;
    /**
     * Measured width of frame_iv, written on every pre-draw; it bounds the repeated plus step in
     * doHandleMessage.
     */
    private int currValue; // 事先从布局文件中得到的屏幕宽度
    /**
     * Current weight in kg; onScroll keeps it within 0 to 310.
     */
    private double weightVaule; // 体重值(kg)
    /**
     * Width of the decoded ruler bitmap; this pixel span stands for 0 to 310 kg in onScroll and in
     * the restore step of onPreDraw.
     */
    private int rulerImageWidth;

    /**
     * Locale.US keeps '.' as the decimal separator, so the formatted strings can go back through
     * Double.parseDouble and Float.parseFloat on any device locale.
     */
    private DecimalFormat dfWeight = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));// 格式化体重
    private Button record_btn, minusBtn, addBtn; // 记录、减、加 按钮
    private TextView hight_tv;
    private LinearLayout hight_btn;
    private int height_value;
    private int default_height;
    private String[] heightStrArr;
    /**
     * The height picker covers 50 to 250 cm inclusive, so heightStrArr has 201 entries and an
     * entry's index is its cm value minus height_start.
     */
    private final int height_start = 50;
    private final int height_end = 250;
    private HealthRankUtil rankUtil;
    /**
     * Holds the activity weakly so queued step messages neither keep it alive nor touch it once it
     * is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BodyWeightRecordActivity> mInstance;

        public MyHandler(BodyWeightRecordActivity act) {
            mInstance = new WeakReference<BodyWeightRecordActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BodyWeightRecordActivity act = null;
            if (mInstance == null) {
                act = null;
            } else {
                act = mInstance.get();
            }
            // Drops messages that arrive after the activity was collected or has begun finishing.
            if (act == null || act.isFinishing()) {
                return;
            }

            act.doHandleMessage(msg);
        }
    }

    /**
     * Uses the default HALF_EVEN rounding, since only dfWeight gets HALF_UP; for example, a 175
     * cm, 70.0 kg user gives 22.857... and shows "22.86".
     */
    private DecimalFormat dfBMI = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private MyHandler handler;

    private LinearLayout llMemo;
    private TextView tv_memo;
    private String mNotes = "";

    /**
     * Starts the screen without extras, so examid reads as 0.
     */
    public static void actionToBodyWeightRecordActivity(Context context) {
        Intent intent = new Intent(context, BodyWeightRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyweight_record);
        // Set before any formatting, so 70.04 kg shows "70.0" and 70.06 kg shows "70.1".
        dfWeight.setRoundingMode(RoundingMode.HALF_UP);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this,
                    this.getResources().getColor(R.color.health_weight_color),
                    true);
        }
        // Created before initialization so the ruler buttons can post steps as soon as their
        // listeners are attached.
        handler = new MyHandler(this);
        initialization();

        // Both registrations are undone in onDestroy; without that the singletons would keep
        // calling a destroyed activity.
        UserHeightLogic.getInstance().addObserver(this);
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    private void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        // The rank helper is bound to the cached user id and later maps the weight and height to a
        // colour in setTips.
        rankUtil= HealthRankUtil.getInstance( HealthApplication.mUserCache.getUserId());
        Intent intent = getIntent();
        // Stays 0 when the extra is absent.
        examid = intent.getIntExtra("examid", 0);

        scrollView = (MyScrollView) findViewById(R.id.kedu_value);
        ImageView rulerImage = (ImageView) findViewById(R.id.kedu_img);
        weight_value = (TextView) findViewById(R.id.sugar_value);
        bmi_hint = (TextView) findViewById(R.id.sugar_value_hint);

        record_btn = (Button) findViewById(R.id.record_btn);
        minusBtn = (Button) findViewById(R.id.minus_ua);
        addBtn = (Button) findViewById(R.id.add_ua);
        frame_iv = (ImageView) findViewById(R.id.frame_iv);
        dateTxt = (TextView) findViewById(R.id.curr_data);
        timeTxt = (TextView) findViewById(R.id.curr_time);
        hight_tv = (TextView) findViewById(R.id.sugar_type_tv);
        hight_btn = (LinearLayout) findViewById(R.id.sugar_type_btn);
        llMemo = (LinearLayout) findViewById(R.id.ll_memo);
        tv_memo = (TextView) findViewById(R.id.tv_memo);

        // The move unit passed to the scroll view is the pixel length of 0.1 kg, since the image
        // width covers 310 kg, that is 3100 tenths; a 3100 px image gives exactly 1 px per 0.1 kg.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler300).getWidth();

        // 设置控件移动比例系数
        scrollView.setMoveUnit((double) rulerImageWidth / 3100.0);

        setDate();
        setTime();

        // Runs before every draw, not only the first, so the ruler is resized to the frame each
        // time; the restore work below is guarded by isFrist.
        frame_iv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        int width = frame_iv.getMeasuredWidth();
                        FrameLayout.LayoutParams rulerLayoutParams = (FrameLayout.LayoutParams) scrollView
                                .getLayoutParams();
                        rulerLayoutParams.width = width;
                        scrollView.setLayoutParams(rulerLayoutParams);
                        // 设置线状指示器的起始位置
                        currValue = width;
                        // 设置刻度尺的补充缩放
                        rulerImage.setPadding(width / 2, 0, width / 2, 0);

                        // Only the first pre-draw restores the last remembered weight; later
                        // passes would otherwise keep resetting the ruler.
                        if (!isFrist) {
                            isFrist = true;

                            // The stored kg value is mapped back to a scroll offset with the same
                            // 310 kg scale as onScroll, e.g. 70 kg on a 3100 px ruler gives x =
                            // 3100 * 70 / 310 = 700.
                            double memoryValue = HealthApplication.mAPPCache.getMemoryBMIValue();

                            // 恢复到上一次的缩放
                            int x = (int) ((double) rulerImageWidth * memoryValue / 310);

                            // Posted so the scroll runs after the pending layout has applied the
                            // new width and padding.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(x, 0);
                                }
                            });

                            // Told directly as well, because the posted scroll has not happened
                            // yet.
                            scrollView.setLastScrollX(x);

                            weightVaule = memoryValue;
                            weight_value.setText(dfWeight.format(memoryValue) + "kg");
                            bmi_hint.setText("BMI " + dfBMI.format(getBMI(height_value,weightVaule)));
                            // The colour is chosen from the weight rounded to one decimal, the
                            // same value the label shows.
                            setTips( Float.parseFloat( dfWeight.format(memoryValue)));
                        }
                        return true;
                    }
                });


        //身高
        heightStrArr = new String[height_end - height_start + 1];
        // Builds labels "50cm" through "250cm"; selectUserHeight strips the suffix again to get
        // the number.
        for (int i = height_start; i <= height_end; i++) {
            String str = i + "cm";
            heightStrArr[i - height_start] = str;
        }
        //上次修改的高度
        default_height = HealthApplication.mUserCache.getHeight();
        // A cached height of 0 is treated as unset and falls back to 175 cm, so the BMI divisor is
        // never zero on first use.
        if (default_height == 0) {
            default_height = 175;
        }
        height_value = default_height;
        hight_tv.setText(String.valueOf(default_height));

        minusBtn.setOnClickListener(this);
        minusBtn.setOnLongClickListener(this);
        minusBtn.setOnTouchListener(this);
        addBtn.setOnClickListener(this);
        addBtn.setOnLongClickListener(this);
        addBtn.setOnTouchListener(this);
        scrollView.setOnScrollListener(this);
        dateTxt.setOnClickListener(this);
        timeTxt.setOnClickListener(this);
        record_btn.setOnClickListener(this);

        hight_btn.setOnClickListener(this);
        hight_tv.setOnClickListener(this);

        tv_memo.setOnClickListener(this);
        llMemo.setOnClickListener(this);
    }

    /**
     * Rounds the weight to one decimal first, so the BMI matches the shown weight, then divides by
     * the height in metres squared: 175 cm and 70.0 kg give 70.0 / 3.0625 = 22.857.
     */
    private double getBMI(int height_CM, double weightVaule_KG) {
        weightVaule_KG = Double.parseDouble(dfWeight.format(weightVaule_KG));
        return weightVaule_KG / (height_CM * height_CM * 0.01 * 0.01);
    }

    //判断是否是第一次
    private boolean isFrist = false;

    /**
     * Writes the current clock time as zero-padded "HH:mm"; changeClock and the record button both
     * parse this exact format.
     */
    private void setTime() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        /**
         * 当前时间
         */
        String curTime = String.format("%02d", h) + ":" + String.format("%02d", m);
        timeTxt.setText(curTime);
    }

    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Writes the picked entries back as "hour:minute"; the label must stay in "HH:mm" form for the
     * parsing in changeClock and onClick to keep working.
     */
    private TimePicker.OnTimePickListener timeOnClickListener = new TimePicker.OnTimePickListener() {

        @Override
        public void onDone(int hourIndex, int minuteIndex) {
            timeTxt.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
        }

        @Override
        public void onCancle() {
        }
    };

    /**
     * Shows today's date as "yyyy-MM-dd"; monthIndex is 1-based here, while the date picker
     * receives it minus one.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        // 当前年
        yearIndex = c.get(Calendar.YEAR);
        monthIndex = c.get(Calendar.MONTH) + 1;
        dayIndex = c.get(Calendar.DATE);
        /**
         * 当前日期
         */
        String curDate = yearIndex + "-" + String.format("%02d", monthIndex) + "-"
                + String.format("%02d", dayIndex);
        dateTxt.setText(curDate);
    }

    // 选择时间的一些参数
    private String[] hours;
    private String[] minutes;

    WheelView wvHour, wvMinute; // 小时
    private int mHour, mMinute;

    /**
     * Opens the time wheels on the time currently shown, using the parsed hour and minute values
     * directly as wheel indices.
     */
    private void changeClock() {

        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();

        // Splits the label on ':', so "08:30" yields hour 8 and minute 30.
        String[] items = timeTxt.getText().toString().split("\\:");
        mHour = Integer.parseInt(items[0]);
        mMinute = Integer.parseInt(items[1]);

        TimePicker timePicker = new TimePicker(BodyWeightRecordActivity.this, hours, minutes,
                timeOnClickListener
        );
        timePicker.setTitle(getString(R.string.select_time));
        wvHour = timePicker.getWvHour();
        wvMinute = timePicker.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));

        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);

        timePicker.show();
    }

    private boolean isLongClick = false;

    /**
     * While a long press is held, this runs on a worker thread and posts one "minus" step (what =
     * 2) every 200 ms. The loop ends when onTouch sees ACTION_UP or ACTION_CANCEL and clears
     * isLongClick.
     */
    Runnable runable1 = new Runnable() {

        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(2);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    // 主线程Handler
    private void doHandleMessage(Message msg) {
        // Message 1 is one plus step and message 2 one minus step, as posted by the long-press
        // threads.
        switch (msg.what) {
            case 1: {
                // Stops stepping up once the scrolled offset plus the visible frame width reaches
                // the ruler width.
                if (scrollView.getScrollX() + currValue < rulerImageWidth) {
                    scrollView.addScroll(0);
                }
                break;
            }

            case 2: {
                // Stops stepping down at offset 0, the zero-kg end.
                if (scrollView.getScrollX() > 0) {
                    scrollView.minusScroll(0);
                }
                break;
            }
        }
    }

    /**
     * 保存记录并跳转到结果页
     */
    private void savaUpData() {
        // Runs only from onGetUpdateMeSucc, after the height update succeeded; it passes the shown
        // date and time strings, BMI, weight, height, the weight format and the memo text to
        // BodyWeightLogic.
        BodyWeightLogic.getInstance().savaUpData(
                dateTxt.getText().toString(),
                timeTxt.getText().toString(),
                getBMI(height_value,weightVaule),
                weightVaule,
                height_value,
                dfWeight, this,mNotes );

        HealthApplication.mAPPCache.saveLatestData(1);

        // Registered just before starting the sync; both sync callbacks unregister it, so each
        // save registers once.
        RecordSyncLogic.getInstance(this).addObserver(this);//保存成功以后调用数据同步逻辑
        RecordSyncLogic.getInstance(this).startRecordSync();//叫接口保存数据

        Intent intent = new Intent(this, BodyWeightResultActivity.class);
        // The result screen receives the same rounded BMI and weight that the labels show, not the
        // raw values.
        intent.putExtra("bmiValue", Double.parseDouble(dfBMI.format(getBMI(height_value,weightVaule))));
        intent.putExtra("weightValue", Double.parseDouble(dfWeight.format(weightVaule)));
        intent.putExtra("heightValue", height_value);
        intent.putExtra("time", dateTxt.getText() + " " + timeTxt.getText());
        intent.putExtra("notes", mNotes);
        startActivity(intent);

    }

    WheelView wvYear, wvMonth, wvDay; // 年月日

    /**
     * Opens the date wheels on the current year with monthIndex and dayIndex turned into 0-based
     * positions; these fields are set only in setDate.
     */
    private void changeDate() {
        DatePicker datePicker = new DatePicker(this, DatePicker.getYearArr(),
                DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1,
                datePickListener);
        datePicker.setTitle(getString(R.string.select_time));
        wvYear = datePicker.getWvYear();
        wvMonth = datePicker.getWvMonth();
        wvDay = datePicker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        datePicker.show();
    }

    /**
     * Only dateTxt changes here; monthIndex and dayIndex keep the values from setDate.
     */
    private DatePicker.OnDatePickListener datePickListener = new DatePicker.OnDatePickListener() {

        @Override
        public void onDone(String year, String month, String day) {
            /**
             * 当前日期
             */
            dateTxt.setText(year + "-" + month + "-" + day);
        }
        @Override
        public void onCancle() {
        }
    };

    /**
     * Lists 50 to 250 cm and opens on the height shown in hight_tv, or on default_height when that
     * text is empty.
     */
    private void selectUserHeight(){
        NumberPicker numberPicker = new NumberPicker(BodyWeightRecordActivity.this, heightStrArr,
                new NumberPicker.OnPickListener() {

                    @Override
                    public void onDone(int index) {
                        // The label holds the bare number, without "cm", so it can be parsed again
                        // the next time the picker opens.
                        hight_tv.setText(heightStrArr[index].replace("cm", ""));
                        height_value = Integer.parseInt( heightStrArr[index].replace("cm", ""));
                        // A height change recomputes BMI and its colour with the current weight,
                        // as a ruler scroll does.
                        bmi_hint.setText("BMI " + dfBMI.format(getBMI(height_value,weightVaule)));
                        setTips( Float.parseFloat( dfWeight.format(weightVaule)));
                    }

                    @Override
                    public void onCancle() {

                    }
                });
        WheelView wheelView = numberPicker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        int select_index = default_height;
        if (!hight_tv.getText().toString().equals("")) {
            select_index = Integer.parseInt( hight_tv.getText().toString());
        }
        // Turns a cm value into a wheel position, e.g. 175 cm becomes index 125.
        select_index = select_index-height_start;
        wheelView.setCurrentItem(select_index);
        numberPicker.show();
    }

    /**
     * 根据BMI等级设置提示文字颜色
     */
    private void setTips( float bmi) {
        // Each caller passes the weight in kg rounded to one decimal, which is handed to
        // getBMIRank together with the current height; only the returned rank's colour is applied.
        HealthRankUtil.BMIRank bmiRank=rankUtil.getBMIRank(bmi, height_value);
        bmi_hint.setTextColor(getResources().getColor(bmiRank.colorID));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clearing the flag on finger-up or a cancelled touch is the only thing that stops the
        // repeat threads.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (isLongClick) {
                isLongClick = false;
            }
        }
        // Returning false leaves the event to the button, so click and long click still fire.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Set before the thread starts so its loop does not exit at once; onTouch clears it on
        // release.
        isLongClick = true;
        switch (v.getId()) {
            case R.id.add_ua:
                new Thread(runable2).start();
                break;
            case R.id.minus_ua:
                new Thread(runable1).start();
                break;
        }
        // Consuming the long click keeps the plain click from also firing when the finger lifts.
        return true;
    }

    /**
     * Counterpart of runable1 for the plus button: while the press is held it posts one plus step
     * (what = 1) every 200 ms.
     */
    Runnable runable2 = new Runnable() {

        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    /**
     * Marks that the next scroll event came from a button press, so onScroll snaps the view to the
     * reported position.
     */
    private boolean isBtn = false;

    @Override
    public void onClick(View v) {
        isBtn = true;
        switch (v.getId()) {
            case R.id.add_ua:
                // +
                if (scrollView.getScrollX() + 1 < rulerImageWidth) {
                    scrollView.addScroll(0);
                }

                break;
            case R.id.minus_ua:
                // -
                if (scrollView.getScrollX() > 0) {
                    scrollView.minusScroll(0);
                }

                break;
            case R.id.record_btn:
                // A weight of 0 kg, the clamped lower end of the ruler, cannot be saved.
                if (weightVaule <= 0) {
                    Toast.makeText(this, R.string.weight_can_not_zero, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The date and time labels are joined and parsed as "yyyy-MM-dd HH:mm", which is
                // why both labels must keep that form.
                Date selectDate = DateUtil.stringtoDate(dateTxt.getText().toString() + " " + timeTxt.getText().toString(),
                        "yyyy-MM-dd HH:mm");
                Date currDate = new Date();
                // Entries dated later than now are rejected.
                if (selectDate.getTime() > currDate.getTime()) {
                    Toast.makeText(this, R.string.not_record_future, Toast.LENGTH_SHORT).show();
                    return;
                }
                //   启动校验高度的接口
                HaloToast.showNewWaitDialog(this, false, "请稍候...");
                // Saving continues in onGetUpdateMeSucc or stops in onGetUpdateMeFail, which both
                // dismiss this wait dialog.
                UserHeightLogic.getInstance().getUpdateHeight(height_value);
                break;
            case R.id.curr_data:
                changeDate();
                break;
            case R.id.curr_time:
                changeClock();
                break;
            case R.id.sugar_type_btn:
            case R.id.sugar_type_tv:
                selectUserHeight();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ll_memo:
            case R.id.tv_memo:
                // Opens the memo editor with the current notes; the edited text comes back through
                // onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "BMI", null, mNotes, 1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onScroll(double x, int start) {
        // For button or long-press steps the view is moved to the reported offset and isBtn is
        // reset; finger scrolling skips this.
        if (isBtn || isLongClick) {
            isBtn = false;
            scrollView.scrollTo((int) x, 0);
        }

        // Converts the offset to kg on the 310 kg scale, e.g. 700 px on a 3100 px ruler gives 70
        // kg.
        weightVaule = (x / (double) rulerImageWidth) * 310;
        // Clamps to 0 and 310 kg and writes those end labels without the decimal formatter.
        if (weightVaule <= 0) {
            weight_value.setText("0.0kg");
            weightVaule = 0.0;
        } else if (weightVaule >= 310) {
            weight_value.setText("310kg");
            weightVaule = 310.0;
        } else {
            weight_value.setText(dfWeight.format(weightVaule) + "kg");
        }
        bmi_hint.setText("BMI " + dfBMI.format(getBMI(height_value,weightVaule)));
        setTips( Float.parseFloat( dfWeight.format(weightVaule)));
    }

    @Override
    public void onSyncSuccess(String result, String msg) {
        // Removing the observer on success and on failure alike keeps each save's registration
        // one-shot.
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSyncFailed(int code, String msg) {
        // Shows the server message when there is one, otherwise a generic network error.
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity entity) {
        HaloToast.dismissWaitDialog();
        // The confirmed height is cached before saving, so the next visit starts from it in
        // initialization.
        HealthApplication.mUserCache.setHeight(height_value);
        savaUpData();
        finish();
    }

    @Override
    public void onGetUpdateMeFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        addBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate.
        UserHeightLogic.getInstance().removeObserver(this);
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onBtnSaveClick(String mNotes) {
        this.mNotes = mNotes;
        backShowMemo(this.mNotes);
    }

    private void backShowMemo(String mNotes) {
        // An empty memo leaves the label as it was, while mNotes is still replaced.
        if (!TextUtils.isEmpty(mNotes))
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("BMI", mNotes));
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns on the base class's foreground ad for this screen.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name that this screen reports to the base class's page statistics.
        return "体重记录";
    }
}
