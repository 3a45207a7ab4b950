/*
 * Records one blood sugar reading. The user sets a value in mmol/L by dragging a horizontal ruler,
 * or by tapping or holding the plus and minus buttons. Every ruler movement reaches onScroll,
 * which turns the scroll offset into bloodSugerVaule on a 0 to 31 scale, shows it and looks up a
 * hint for the chosen meal type. Date, time and meal type come from pickers, and memo text returns
 * through onBtnSaveClick. Pressing record checks the value and the time, saves through
 * BloodSugarLogic, starts a record sync whose callbacks report the outcome, and opens the result
 * screen.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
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
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 血糖记录
 */
public class BloodSugarRecordActivity extends BaseForegroundAdActivity implements
        MyScrollView.OnScrollListener, View.OnClickListener, RecordSyncObserver, View.OnLongClickListener, View.OnTouchListener, HealthDataNotesSaveObserver {
    private Button minusBtn, addBtn, record_btn, sugar_type_btn;
    private TextView timeTxt, dateTxt;
    /**
     * Hour and minute parsed from the time text each time the clock picker opens, used as its
     * starting wheel positions.
     */
    private int mHour, mMinute;
    private MyScrollView scrollView;
    private String[] hours, minutes;
    private ImageView frame_iv;
    private TextView sugar_value, sugar_value_hint, sugar_type_tv;//血糖值 血糖提示
    private HealthRankUtil rankUtil;
    private String[] heightStrArr;

    private ImageView bloodSugerIntroduction;

    /**
     * Meal-type code sent with the saved record and used for the hint lookup; set from the launch
     * intent in initialization and changed by the meal-type picker.
     */
    private String eatInt;
    private String eatStr;
    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;
    /**
     * Date captured by setDate with a 1-based month; changeDate subtracts one from month and day
     * to get the picker's starting positions.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Current reading in mmol/L, kept between 0.0 and 31.0 by onScroll and by the first pre-draw
     * pass; the step buttons, the long-press loops and the record check all read it.
     */
    private double bloodSugerVaule;
    /**
     * Uses one decimal and US symbols, so the decimal separator is a dot and Double.valueOf and
     * Float.parseFloat can read the text back whatever the device locale.
     */
    private DecimalFormat df1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    /**
     * Set by every click; tells onScroll that the next scroll came from a button, so the view must
     * be moved to the reported offset.
     */
    private boolean isBtn = false;
    /**
     * Wheel index of the current meal type, 0 to 7, kept in step with eatInt.
     */
    private int currIndex = 0;
    /**
     * Pixel width of the decoded ruler bitmap; this width stands for the full 31 mmol/L scale.
     */
    private int rulerImageWidth;

    private String bloodType;
    /**
     * Taken from the launch intent, 0 when absent, and passed through to the save call.
     */
    private int examid;
    private TextView titleLeft;
    /**
     * Starts empty and is replaced when the memo screen saves.
     */
    private String mNotes = "";
    private LinearLayout llMemo;
    private TextView tv_memo;

    /**
     * Starts this screen with no extras, so examid is 0 and the meal type is picked from the
     * current time.
     */
    public static void actionToBloodSugerRecordActivity(Context context) {
        Intent intent = new Intent(context, BloodSugarRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsuger_record);

        // With HALF_UP, 5.25 shows as 5.3 instead of the default half-even result 5.2.
        df1.setRoundingMode(RoundingMode.HALF_UP);// 四舍五入
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sugar_color), true);
        }

        initialization();

        // Registers for memo save callbacks; onDestroy removes the registration so the singleton
        // stops calling this screen after it is destroyed.
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    /**
     * Lets the value setup inside onPreDraw run only on the first pass, although the listener
     * stays registered and runs before every draw.
     */
    private boolean isFrist;

    private void initialization() {
        titleLeft = findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        rankUtil = HealthRankUtil
                .getInstance(HealthApplication.mUserCache.getUserId());
        Intent intent = getIntent();
        examid = intent.getIntExtra("examid", 0);
        bloodType = intent.getStringExtra("bloodType");
        // A missing or empty meal type falls back to the one BloodSugarLogic picks for the current
        // time.
        if (TextUtils.isEmpty(bloodType)) {
            bloodType = BloodSugarLogic.getInstance().getGluTypeByCurrentTime();
        }
        // Meal-type labels; the branches below and the picker use indexes 0 to 7, so the array
        // needs at least eight entries.
        heightStrArr = getResources().getStringArray(R.array.glu_type);
        scrollView = (MyScrollView) findViewById(R.id.kedu_value);
        final ImageView rulerImage = (ImageView) findViewById(R.id.kedu_img);
        sugar_value = (TextView) findViewById(R.id.sugar_value);
        sugar_value_hint = (TextView) findViewById(R.id.sugar_value_hint);
        record_btn = (Button) findViewById(R.id.record_btn);
        minusBtn = (Button) findViewById(R.id.minus_ua);
        addBtn = (Button) findViewById(R.id.add_ua);
        frame_iv = (ImageView) findViewById(R.id.frame_iv);
        bloodSugerIntroduction = (ImageView) findViewById(R.id.bloodsuger_introduction);
        bloodSugerIntroduction.setOnClickListener(this);
        dateTxt = (TextView) findViewById(R.id.curr_data);
        timeTxt = (TextView) findViewById(R.id.curr_time);
        sugar_type_tv = (TextView) findViewById(R.id.sugar_type_tv);
        sugar_type_btn = (Button) findViewById(R.id.sugar_type_btn);

        // The bitmap is decoded only to learn the ruler width; every value-to-offset conversion in
        // this class uses that width.
        Bitmap rulerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ruler30);
        rulerImageWidth = rulerBitmap.getWidth();
        CLog.e("rulerImageWidth==", rulerImageWidth + "");
        // One move unit is the pixel length of 0.1 mmol/L, with 31 mmol/L spread over 310 steps.
        // With a 3100 px ruler each step is 10 px.
        scrollView.setMoveUnit(rulerImageWidth / 310.0);

        setDate();
        setTime();
        // Maps the incoming code to its label, code and picker index; any code not matched by the
        // branches ends on index 7.
        if (bloodType.equals("1")) {
            eatStr = heightStrArr[0];
            eatInt = "1";
            currIndex = 0;
        } else if (bloodType.equals("3")) {
            eatStr = heightStrArr[1];
            eatInt = "3";
            currIndex = 1;
        } else if (bloodType.equals("000061616500")) {
            eatStr = heightStrArr[2];
            eatInt = "000061616500";
            currIndex = 2;
        } else if (bloodType.equals("000061616700")) {
            eatStr = heightStrArr[3];
            eatInt = "000061616700";
            currIndex = 3;
        } else if (bloodType.equals("000061616800")) {
            eatStr = heightStrArr[4];
            eatInt = "000061616800";
            currIndex = 4;
        } else if (bloodType.equals("000061617000")) {
            eatStr = heightStrArr[5];
            eatInt = "000061617000";
            currIndex = 5;
        } else if (bloodType.equals("000061617100")) {
            eatStr = heightStrArr[6];
            eatInt = "000061617100";
            currIndex = 6;
        } else {
            eatStr = heightStrArr[7];
            eatInt = "000061617200";
            currIndex = 7;
        }

        sugar_type_tv.setText(eatStr);//餐次
        // Sizes are only known once layout has run, so sizing the ruler and placing the starting
        // value happen before the first draw rather than in onCreate.
        frame_iv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        int width = frame_iv.getMeasuredWidth();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView
                                .getLayoutParams();
                        // The scroll view takes the frame width. Half that width of padding on
                        // each side of the ruler puts the ruler's start at the centre at offset 0,
                        // and its end at the centre at full offset.
                        layoutParams.width = width;
                        scrollView.setLayoutParams(layoutParams);
                        // Remembered for the plus long-press limit in runable2.
                        currValue = width;
                        rulerImage.setPadding(width / 2, 0, width / 2, 0);

                        if (!isFrist) {
                            isFrist = true;
                            // Starts from the value held in the app's memory cache, rounded to one
                            // decimal before it is turned into an offset.
                            double value = HealthApplication.mAPPCache.getMemoryGLUValue();
                            CLog.e("value==", value + "");
                            double bloodSugerVaule2 = Double.valueOf(df1
                                    .format(value)).doubleValue();

                            // Converts mmol/L to pixels: with a 3100 px ruler, 6.0 gives x = 6.0 *
                            // 3100 / 31 = 600.
                            final int x = (int) (bloodSugerVaule2 * rulerImageWidth / 31.0);

                            CLog.e("x==", x + "");

                            // The scroll is posted so it runs later on the UI thread, after this
                            // pass and the new layout params; setLastScrollX gets the same offset
                            // at once.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(x, 0);
                                }
                            });
                            scrollView.setLastScrollX(x);

                            bloodSugerVaule = value;
                            // Same clamping as onScroll: 0.05 or less counts as zero, and 31 or
                            // more is held at 31.
                            if (bloodSugerVaule <= 0.05) {
                                bloodSugerVaule = 0.0;
                                sugar_value.setText("0.0mmol/L");
                            } else if (bloodSugerVaule >= 31) {
                                bloodSugerVaule = 31.0;
                                sugar_value.setText("31.0mmol/L");
                            } else {
                                sugar_value.setText(df1.format(bloodSugerVaule) + "mmol/L");
                            }

                            setTips(Float.parseFloat(df1.format(bloodSugerVaule)));
                        }

                        // Returning true lets every draw go ahead.
                        return true;
                    }
                });

        // Each step button gets three listeners. A tap moves one step, holding starts a repeat
        // thread, and the touch listener ends that thread's loop on release.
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
        sugar_type_btn.setOnClickListener(this);
        sugar_type_tv.setOnClickListener(this);

        tv_memo = findViewById(R.id.tv_memo);
        llMemo = findViewById(R.id.ll_memo);
        tv_memo.setOnClickListener(this);
        llMemo.setOnClickListener(this);
    }

    /**
     * Shows the current time as HH:mm. changeClock parses this text back, so it must stay
     * two-digit hour, colon, two-digit minute.
     */
    private void setTime() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minue = cal.get(Calendar.MINUTE);
        timeTxt.setText(String.format("%02d", hour) + ":" + String.format("%02d", minue));//刷新界面，第一次进来的时候显示的时间
    }

    /**
     * Stores today's date and shows it as yyyy-MM-dd, the form the record check parses.
     */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        yearIndex = calendar.get(Calendar.YEAR);
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        dateTxt.setText(yearIndex + "-" + String.format("%02d", monthIndex) + "-"
                + String.format("%02d", dayIndex));//刷新界面，第一次进来的时候显示的日期
    }

    /**
     * Visible width of the ruler frame in pixels, set on each pre-draw.
     */
    private int currValue;
    Runnable runable1 = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread and makes one 0.1 step on the UI thread every 200 ms. The
            // loop ends when onTouch clears isLongClick on finger up or a cancelled touch.
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops stepping down once the value is under 0.1.
                        if (bloodSugerVaule >= 0.1) {
                            scrollView.minusScroll(0);
                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };
    /**
     * Plus-button twin of runable1, with the same 200 ms step and the same end condition.
     */
    Runnable runable2 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int width = scrollView.getScrollX();

                        // Steps up only while the scroll offset plus half the frame width is below
                        // the ruler width. With a 3100 px ruler and a 600 px frame, stepping stops
                        // once the offset reaches 2800.
                        if (width + 0.5 * currValue < rulerImageWidth) {
                            scrollView.addScroll(0);
                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    /**
     * Opens the clock picker at the time now shown; a pick replaces the time text with the chosen
     * hour and minute strings, and cancelling leaves it unchanged.
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();


        // The parsed hour and minute are used directly as wheel indexes by setCurrentItem below.
        String[] time = timeTxt.getText().toString().split("\\:");
        mHour = Integer.parseInt(time[0]);
        mMinute = Integer.parseInt(time[1]);

        TimePicker picker = new TimePicker(this, hours, minutes,
                new TimePicker.OnTimePickListener() {

                    @Override
                    public void onDone(int hourIndex, int minuteIndex) {
                        timeTxt.setText(hours[hourIndex] + ":"
                                + minutes[minuteIndex]);
                    }

                    @Override
                    public void onCancle() {

                    }
                });

        picker.setTitle(getString(R.string.select_time));
        WheelView wvHour = picker.getWvHour();
        WheelView wvMinute = picker.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);

        picker.show();
    }

    /**
     * 向服务器上传数据
     */
    private void savaUpData() {
        // Sends date, time, meal code, value and notes to BloodSugarLogic, along with df1 and this
        // screen.
        BloodSugarLogic.getInstance().savaUpData(dateTxt.getText()
                .toString(), timeTxt.getText().toString(), eatInt,
                bloodSugerVaule, df1, this, examid, "", mNotes);

        HealthApplication.mAPPCache.saveLatestData(3);
        // The observer is added before the sync starts so its callbacks reach this screen; both
        // callbacks remove it again.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        // 跳到结果页
        Intent intent = new Intent(BloodSugarRecordActivity.this,
                BloodSugarResultActivity.class);
        intent.putExtra("type", eatInt);// 几餐的数据
        // The result screen gets the value rounded to one decimal, not the raw double.
        intent.putExtra("value", Double.parseDouble(df1
                .format(bloodSugerVaule)));// 血糖值
        // Date and time joined with a space, the same form the record check parses.
        intent.putExtra("time", dateTxt.getText() + " " + timeTxt.getText());// 日期
        intent.putExtra("notes", mNotes);
        startActivity(intent);
    }

    /**
     * 血糖类型选择
     */
    private void selectUserHeight() {
        // Meal-type picker: the chosen index sets currIndex, eatInt and the shown label, in the
        // same index order as the mapping in initialization.
        NumberPicker picker = new NumberPicker(BloodSugarRecordActivity.this,
                heightStrArr, new NumberPicker.OnPickListener() {

            @Override
            public void onDone(int index) {
                currIndex = index;
                if (index == 0) {
                    eatInt = "1";
                } else if (index == 1) {
                    eatInt = "3";
                } else if (index == 2) {
                    eatInt = "000061616500";
                } else if (index == 3) {
                    eatInt = "000061616700";
                } else if (index == 4) {
                    eatInt = "000061616800";
                } else if (index == 5) {
                    eatInt = "000061617000";
                } else if (index == 6) {
                    eatInt = "000061617100";
                } else if (index == 7) {
                    eatInt = "000061617200";
                }
                eatStr = heightStrArr[index];
                sugar_type_tv.setText(eatStr);
            }

            @Override
            public void onCancle() {

            }
        });

        WheelView wheelView = picker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);

        // An empty label opens the wheel at the first entry; otherwise it opens at currIndex.
        if (!sugar_type_tv.getText().toString().equals("")) {
            wheelView.setCurrentItem(currIndex);
        } else {
            wheelView.setCurrentItem(0);
        }

        picker.show();
    }

    /**
     * 血糖结果提示
     */
    private void setTips(float key) {
        // The rank depends on both the meal-type code and the value; when no rank is found, the
        // previous hint stays.
        HealthRankUtil.Rank rank = rankUtil.getGluRank(eatInt, key);
        if (rank != null) {
            sugar_value_hint.setText(rank.msg);
        }
    }

    /**
     * Shared between the UI thread and the long-press threads. While it is true their loops keep
     * running, and onScroll treats scrolls as button-driven.
     */
    private boolean isLongClick = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && isLongClick == true) {
            isLongClick = false;
        }
        // Returns false so the button still gets its normal click and long click. This method only
        // watches for the finger lifting, or the touch being cancelled, to end a long press.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {

        // Set before the thread starts so its loop condition is already true. At the 31 cap no
        // thread is started, but the flag stays set until finger up or a cancelled touch.
        isLongClick = true;
        switch (v.getId()) {
            case R.id.minus_ua:
                new Thread(runable1).start();
                break;
            case R.id.add_ua:
                // At the cap no repeat thread starts; returning true still consumes the long
                // click.
                if (bloodSugerVaule >= 31.0) {
                    return true;
                }
                new Thread(runable2).start();

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Opens the date picker at the current year and at the month and day stored by setDate, turned
     * to 0-based positions; a pick replaces the date text with the strings the picker returns.
     */
    private void changeDate() {
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
                DatePicker.getIndexOfCurrentYear(), monthIndex - 1,
                dayIndex - 1, new DatePicker.OnDatePickListener() {

            @Override
            public void onDone(String year, String month, String day) {

                dateTxt.setText(year + "-" + month + "-" + day);
            }

            @Override
            public void onCancle() {
            }
        });

        picker.setTitle(getString(R.string.select_time));

        wvYear = picker.getWvYear();
        wvMonth = picker.getWvMonth();
        wvDay = picker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        picker.show();
    }

    @Override
    public void onClick(View v) {
        // Set for every click, not only the step buttons, so the next onScroll call moves the
        // view.
        isBtn = true;
        switch (v.getId()) {
            case R.id.bloodsuger_introduction:
                intoBloodSugerIntroduction();
                break;
            case R.id.sugar_type_tv:
            case R.id.sugar_type_btn:
                selectUserHeight();
                break;
            case R.id.add_ua:
                // A tap at the 31 cap does nothing.
                if (bloodSugerVaule >= 31.0) {
                    return;
                }

                int width = scrollView.getScrollX();

                if (width + 0.1 < rulerImageWidth) {
                    scrollView.addScroll(0);
                }
                break;
            case R.id.minus_ua:
                // Minus steps only while at least 0.1 is left, so a step never starts from below
                // 0.1.
                if (bloodSugerVaule >= 0.1) {
                    scrollView.minusScroll(0);
                }
                break;
            case R.id.curr_data:
                changeDate();
                break;
            case R.id.curr_time:
                changeClock();
                break;
            case R.id.record_btn:
                // A zero value cannot be recorded, and that includes any value that onScroll set
                // to 0.0 because it was at or below 0.05.
                if (bloodSugerVaule <= 0.0) {
                    Toast.makeText(this,
                            R.string.blood_sugar_can_not_zero,
                            Toast.LENGTH_SHORT).show();
                    return;
                }


                // The date and time texts are joined and parsed as yyyy-MM-dd HH:mm so the reading
                // can be compared with now; any later moment is refused.
                Date date = DateUtil.stringtoDate(dateTxt.getText()
                        .toString()
                        + " "
                        + timeTxt.getText().toString(), "yyyy-MM-dd HH:mm");

                Date end = new Date();

                if (date.getTime() > end.getTime()) {
                    Toast.makeText(this,
                            R.string.not_record_future,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Saving and opening the result screen come first, then this screen closes.
                savaUpData();
                finish();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_memo:
            case R.id.ll_memo:
                // Opens the memo screen with the current notes under the GLU key; the saved text
                // comes back through onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "GLU",
                        null, mNotes, 1);
                break;
            default:
                break;
        }
    }

    private void intoBloodSugerIntroduction() {
        BloodSugarBindListActivity.action2BloodSugerBindListActivity(this);
    }

    /**
     * Turns a scroll offset in pixels into mmol/L by its share of the ruler width: with a 3100 px
     * ruler, an offset of 550 gives 550 / 3100 * 31 = 5.5.
     */
    @Override
    public void onScroll(double scroll, int y) {
        // For button and long-press steps the view is moved to the reported offset. Clearing isBtn
        // limits this to one scroll per click, while long-press scrolls keep doing it until
        // isLongClick goes false.
        if (isBtn || isLongClick) {
            isBtn = false;
            scrollView.scrollTo((int) scroll, 0);
        }
        // 提示按未截断的值计算
        double rawValue = bloodSugerVaule = (scroll / rulerImageWidth) * 31.0;
        // Anything at or below 0.05 counts as zero for the display, the saved value and the record
        // check; anything at 31 or above is held at 31.
        if (bloodSugerVaule <= 0.05) {
            bloodSugerVaule = 0.0;
            sugar_value.setText("0.0mmol/L");
        } else if (bloodSugerVaule >= 31) {
            bloodSugerVaule = 31.0;
            sugar_value.setText("31.0mmol/L");
        } else {
            sugar_value.setText(df1.format(bloodSugerVaule) + "mmol/L");
        }

        CLog.e("onScroll", "" + bloodSugerVaule);

        // Because rawValue is used here, 31.4 shows as 31.0 but is ranked as 31.4.
        setTips(Float.parseFloat(df1.format(rawValue)));
    }

    @Override
    public void onSyncSuccess(String cmd, String message) {
        // The callback unregisters first, so this screen gets one result per save.
        RecordSyncLogic.getInstance(BloodSugarRecordActivity.this)
                .removeObserver(this);
        // Success shows a toast only when the server sent a message.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(BloodSugarRecordActivity.this, message,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSyncFailed(int code, String message) {
        RecordSyncLogic.getInstance(BloodSugarRecordActivity.this)
                .removeObserver(this);
        // With no server message, a generic network error is shown.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(BloodSugarRecordActivity.this, message,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(BloodSugarRecordActivity.this, R.string.str_network_error_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBtnSaveClick(String notes) {
        // Keeps the notes for the next save and shows them in the memo field.
        mNotes = notes;
        backShowMemo(notes);
    }

    private void backShowMemo(String notes) {
        // Empty notes leave the memo text as it was.
        if (!TextUtils.isEmpty(notes)) {
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("GLU", notes));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖录入";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
