/*
 * Lets the user enter a blood pressure reading by hand. Three horizontal scroll rulers set the
 * high value, the low value and the heart value, and each value is derived from its ruler's scroll
 * offset. Plus and minus buttons step a ruler once on click, or repeatedly while held. Date and
 * time fields default to now and open wheel pickers, and memo text comes back through the notes
 * observer. Recording checks that high exceeds low and that the time is not in the future, then
 * saves, starts a record sync and opens the result screen. The device button either opens the
 * Bluetooth device list or starts a device-measure request and then routes to device measurement
 * or a scanner.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import com.dravodor.android.util.NetUtil;
import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.setting.BluetoothDeviceListActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;
import com.githang.statusbar.StatusBarCompat;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements every view listener and observer itself, so all callbacks share the same fields. The
 * readings, isBtn and isLongClick are the state that links button presses, ruler scrolling and the
 * displayed text.
 */
public class BloodPressureRecordActivity extends BaseForegroundAdActivity implements MyScrollView.OnScrollListener, View.OnClickListener, RecordSyncObserver, View.OnLongClickListener, View.OnTouchListener, DeviceMeasureObserver, HealthDataNotesSaveObserver {

    /**
     * Read from the launch intent, 0 when absent, and passed unchanged to the save call.
     */
    private int examid;
    /**
     * Launch origin from the intent, default 1. The value 3 adds from_card to the result screen
     * and keeps this screen open after a bound device is found.
     */
    private int from;
    private TextView titleLeft;
    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;
    /**
     * The pattern ### prints whole numbers only, so formatting a double rounds it (half-even by
     * default; 119.6 gives 120). onScroll parses that text back into an int.
     */
    private DecimalFormat df1;

    private MyScrollView heighScrollView;
    private MyScrollView lowScrollView;

    private ImageView frameWidth;

    private Button hMinusBtn;
    private Button hAddBtn;

    private Button lMinusBtn;
    private Button lAddBtn;

    private TextView bloodPressValue;
    private ImageView btnDevice;
    private String userNo;
    private String deviceImage;
    private String sn;
    private String deviceName;

    private TextView tv_memo;
    private String mNotes = "";
    private LinearLayout llMemo;

    private TextView dateTxt;
    private TextView timeTxt;

    private Button record_btn;
    private boolean isPush;
    private String companyCode;
    private String imageUrl;

    private HealthRankUtil rankUtil;
    private TextView bloodpress_value_hint;
    private TextView heart_value_hint;
    /**
     * Pixel width of the ruler300 bitmap. Together with the fixed 310 span it converts between
     * scroll offset and value in both directions.
     */
    private int rulerImageWidth;
    private ImageView highRulerImage;
    private ImageView lowRulerImage;
    private ImageView heartRulerImage;

    /**
     * Set by every onClick and cleared by the next ruler onScroll, which then snaps that ruler to
     * the offset it reported.
     */
    private boolean isBtn = false;
    /**
     * Current readings, kept in step with the rulers by onScroll. High and low feed setTips and
     * the save; all three go to the result screen.
     */
    private int heighValue = 0;
    private int lowValue = 0;
    private int heartValue = 0;
    /**
     * False until the first pre-draw pass has restored the remembered readings; later passes only
     * resize the rulers.
     */
    private boolean isFrist;
    /**
     * Measured width of the frame image, also applied as each scroll view's width. Half of it is
     * added to a scroll offset, so values are read at the view's horizontal centre.
     */
    private int currWidth;
    /**
     * True while a plus or minus button is held. The repeat threads loop on it and onTouch clears
     * it when the finger lifts.
     */
    private boolean isLongClick = false;

    private TextView mHeartValue;
    private MyScrollView heartScrollView;
    private Button heartMinus;
    private Button heartAdd;
    /**
     * Set only by setDate at start-up (month is 1-based), so the date picker always opens at those
     * values rather than at a date picked later.
     */
    private int monthIndex;
    private int dayIndex;

    private int yearIndex;

    /**
     * Starts this screen with no extras, so examid reads as 0 and from reads as 1.
     */
    public static void actionToBloodPressureRecordActivity(Context context) {
        Intent intent = new Intent(context, BloodPressureRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodpress_record);

        // The status bar is tinted only when SDK_INT is above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_press_color), true);
        }

        initialization();
    }

    private void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        // Rank thresholds are fetched per user, keyed by the cached user id.
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        Intent intent = getIntent();
        examid = intent.getIntExtra("examid", 0);
        from = intent.getIntExtra("from", 1);
        df1 = new DecimalFormat("###");

        heighScrollView = (MyScrollView) findViewById(R.id.heigh_kedu_value);
        lowScrollView = (MyScrollView) findViewById(R.id.low_kedu_value);
        heartScrollView = (MyScrollView) findViewById(R.id.heart_kedu_value);

        hMinusBtn = (Button) findViewById(R.id.heigh_minus_ua);
        hAddBtn = (Button) findViewById(R.id.heigh_add_ua);

        lMinusBtn = (Button) findViewById(R.id.low_minus_ua);
        lAddBtn = (Button) findViewById(R.id.low_add_ua);

        heartMinus = (Button) findViewById(R.id.heart_minus_ua);
        heartAdd = (Button) findViewById(R.id.heart_add_ua);

        frameWidth = (ImageView) findViewById(R.id.frame_iv);
        // The bitmap is decoded only to read its width, which must be known before the move units
        // below can be set.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.ruler300).getWidth();
        // Move unit is pixels per value step; a 3100 px ruler gives 3100 / 310 = 10 px per step.
        heighScrollView.setMoveUnit((rulerImageWidth) / 310.0);
        lowScrollView.setMoveUnit((rulerImageWidth) / 310.0);
        heartScrollView.setMoveUnit((rulerImageWidth) / 310.0);
        bloodPressValue = (TextView) findViewById(R.id.bloodpress_value);
        mHeartValue = (TextView) findViewById(R.id.heart_value);

        btnDevice = (ImageView) findViewById(R.id.device_btn);
        record_btn = (Button) findViewById(R.id.record_btn);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        highRulerImage = (ImageView) findViewById(R.id.high_kedu_img);
        lowRulerImage = (ImageView) findViewById(R.id.low_kedu_img);
        heartRulerImage = (ImageView) findViewById(R.id.heart_kedu_img);

        // Each plus or minus button gets three listeners: a click steps once, a long click starts
        // a repeat thread, and the touch listener ends that thread's loop.
        hMinusBtn.setOnClickListener(this);
        hMinusBtn.setOnLongClickListener(this);
        hMinusBtn.setOnTouchListener(this);
        hAddBtn.setOnLongClickListener(this);
        hAddBtn.setOnTouchListener(this);
        hAddBtn.setOnClickListener(this);

        lMinusBtn.setOnLongClickListener(this);
        lMinusBtn.setOnTouchListener(this);
        lMinusBtn.setOnClickListener(this);
        lAddBtn.setOnLongClickListener(this);
        lAddBtn.setOnTouchListener(this);
        lAddBtn.setOnClickListener(this);
        heartMinus.setOnClickListener(this);
        heartMinus.setOnLongClickListener(this);
        heartMinus.setOnTouchListener(this);
        heartAdd.setOnClickListener(this);
        heartAdd.setOnLongClickListener(this);
        heartAdd.setOnTouchListener(this);

        record_btn.setOnClickListener(this);
        btnDevice.setOnClickListener(this);
        // The second argument tags each ruler (1 high, 2 low, 3 heart). It comes back as i in
        // onScroll, and addScroll and minusScroll receive the same tag.
        heighScrollView.setOnScrollListener(this, 1);
        lowScrollView.setOnScrollListener(this, 2);
        heartScrollView.setOnScrollListener(this, 3);
        bloodpress_value_hint = (TextView) findViewById(R.id.bloodpress_value_hint);
        heart_value_hint = (TextView) findViewById(R.id.heart_value_hint);
        // Only the blood pressure hint is ever filled in, by setTips, so the heart hint stays
        // hidden.
        heart_value_hint.setVisibility(View.GONE);

        dateTxt = (TextView) findViewById(R.id.curr_data);
        timeTxt = (TextView) findViewById(R.id.curr_time);
        dateTxt.setOnClickListener(this);
        timeTxt.setOnClickListener(this);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        llMemo = (LinearLayout) findViewById(R.id.ll_memo);
        tv_memo.setOnClickListener(this);
        llMemo.setOnClickListener(this);
        // Both fields start at the current date and time in yyyy-MM-dd and HH:mm form, the formats
        // the record check parses back.
        setDate();
        setTime();

        // 用视图树监听器来获得view的实际宽度
        ViewTreeObserver vto = frameWidth.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on every pre-draw and returns true so drawing goes ahead. Each pass copies
                // the frame's measured width to all three scroll views.
                int width = frameWidth.getMeasuredWidth();
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) heighScrollView.getLayoutParams();
                FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) lowScrollView.getLayoutParams();
                FrameLayout.LayoutParams ll3 = (FrameLayout.LayoutParams) heartScrollView.getLayoutParams();
                ll.width = width;
                ll2.width = width;
                ll3.width = width;
                heighScrollView.setLayoutParams(ll);
                lowScrollView.setLayoutParams(ll2);
                heartScrollView.setLayoutParams(ll3);
                currWidth = width;
                // Right padding of half the width extends each ruler's scrollable content by that
                // amount past the image's right end.
                highRulerImage.setPadding(0, 0, currWidth / 2, 0);
                lowRulerImage.setPadding(0, 0, currWidth / 2, 0);
                heartRulerImage.setPadding(0, 0, currWidth / 2, 0);
                // The remembered readings are applied only once; without this guard every redraw
                // would reset the rulers.
                if (!isFrist) {
                    isFrist = true;
                    heighValue = HealthApplication.mAPPCache.getMemoryBPHighValue();
                    lowValue = HealthApplication.mAPPCache.getMemoryBPLowValue();
                    heartValue = HealthApplication.mAPPCache.getMemoryBPHeartValue();
                    // Inverse of the onScroll formula. With value 120, a 3100 px ruler and a 1000
                    // px width: 120 * 3100 / 310 - 500 = 700. onScroll maps (700 + 500) / 3100 *
                    // 310 back to 120.
                    final int heighScrollX = (int) ((double) (heighValue) * rulerImageWidth / 310 - currWidth * 0.5);
                    // scrollTo is posted to the view's queue, so it runs after the current
                    // pre-draw pass. setLastScrollX stores the target at once, so the view's
                    // recorded offset already matches.
                    heighScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            heighScrollView.scrollTo(heighScrollX, 0);
                        }
                    });
                    heighScrollView.setLastScrollX(heighScrollX);

                    final int lowScrollX = (int) ((double) (lowValue) * rulerImageWidth / 310 - currWidth * 0.5);

                    lowScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            lowScrollView.scrollTo(lowScrollX, 0);
                        }
                    });
                    lowScrollView.setLastScrollX(lowScrollX);

                    final int heartScrollX = (int) ((double) (heartValue) * rulerImageWidth / 310 - currWidth * 0.5);
                    heartScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            heartScrollView.scrollTo(heartScrollX, 0);
                        }
                    });
                    heartScrollView.setLastScrollX(heartScrollX);
                    // Shows the restored readings and their rank hint directly instead of waiting
                    // for a scroll callback.
                    bloodPressValue.setText(df1.format(heighValue) + "/"
                            + df1.format(lowValue));
                    mHeartValue.setText(df1.format(heartValue) + "");
                    setTips();
                }
                return true;
            }
        });
        // Registered here and removed in onDestroy. Memo saves arrive through onBtnSaveClick while
        // this screen exists.
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    /**
     * Ranks the current high and low pair, so it must run after both values are updated. Only the
     * blood pressure hint text changes.
     */
    private void setTips() {

        HealthRankUtil.Rank bpRank = rankUtil.getBPRank(heighValue, lowValue);
        bloodpress_value_hint.setText(bpRank.msg);

    }

    private void setTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Two-digit padding keeps the HH:mm shape that changeClock splits and the record check
        // parses.
        String currTime = String.format("%02d", hour) + ":"
                + String.format("%02d", minute);
        timeTxt.setText(currTime);
    }

    private void setDate() {
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The stored month and day are also the date
        // picker's starting positions.
        yearIndex = ca.get(Calendar.YEAR);//获取年份
        monthIndex = ca.get(Calendar.MONTH) + 1;//获取月份
        dayIndex = ca.get(Calendar.DATE);//获取日
        String date = yearIndex + "-" + String.format("%02d", monthIndex) + "-"
                + String.format("%02d", dayIndex);
        dateTxt.setText(date);
    }

    /**
     * Reached only after the record button's checks. It passes the displayed date and time
     * strings, the three readings, the formatter and the notes to the save logic.
     */
    private void savaUpData() {
        CLog.e("mNotes==", mNotes);
        BloodPressureLogic.getInstance().savaUpData(dateTxt.getText().toString(), timeTxt.getText().toString(),
                lowValue, heighValue, heartValue, df1, this, examid, mNotes);

        HealthApplication.mAPPCache.saveLatestData(2);

        // The observer is added before startRecordSync, so a result reported straight away still
        // reaches onSyncSuccess or onSyncFailed, which both remove it again.
        RecordSyncLogic.getInstance(BloodPressureRecordActivity.this).addObserver(BloodPressureRecordActivity.this);
        RecordSyncLogic.getInstance(BloodPressureRecordActivity.this).startRecordSync();

        // The result screen gets the same values that were saved, plus the date and time joined by
        // a space.
        Intent intent = new Intent(BloodPressureRecordActivity.this, BloodPressureResultActivity.class);
        intent.putExtra("highValue", heighValue);
        intent.putExtra("lowValue", lowValue);
        intent.putExtra("heartValue", heartValue);
        intent.putExtra("notes", mNotes);
        intent.putExtra("time", dateTxt.getText() + " " + timeTxt.getText());
        // Only launches with from equal to 3 mark the result screen with from_card.
        if (from == 3) {
            intent.putExtra("from_card", true);
        }
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger or a cancelled touch ends a held press. Returning false lets the
        // normal click and long-click handling still run.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isLongClick) {
                isLongClick = false;
            }
        }
        return false;
    }

    /**
     * Sets isLongClick before starting the thread, so the loop condition holds from its first
     * check. Returning true consumes the long click, so the button's click does not also fire on
     * release.
     */
    @Override
    public boolean onLongClick(View v) {
        isLongClick = true;
        switch (v.getId()) {
            case R.id.heigh_minus_ua:
                new Thread(runable1).start();
                break;
            case R.id.heigh_add_ua:
                new Thread(runable2).start();
                break;
            case R.id.low_minus_ua:
                new Thread(runable3).start();
                break;
            case R.id.low_add_ua:
                new Thread(runable4).start();
                break;
            case R.id.heart_minus_ua:
                new Thread(runable5).start();
                break;
            case R.id.heart_add_ua:
                new Thread(runable6).start();
                break;
        }
        return true;
    }

    /**
     * The six long-press runnables each step one ruler every 200 ms on the UI thread until onTouch
     * sees ACTION_UP or ACTION_CANCEL and clears isLongClick. Each one stops at the ruler edge.
     */
    Runnable runable1 = new Runnable() {
        @Override
        public void run() {
            // The loop runs off the UI thread, so each step is posted with runOnUiThread. The edge
            // test is made when the post runs, not when it is queued.
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (heighScrollView.getScrollX() > 0)
                            heighScrollView.minusScroll(1);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runable2 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Plus repeats only while the visible window's right end (offset plus
                        // currWidth) is short of the ruler width.
                        if (heighScrollView.getScrollX() + currWidth < rulerImageWidth)
                            heighScrollView.addScroll(1);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runable3 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Minus repeats only while the ruler is scrolled right of its start; the
                        // tag 2 matches the low ruler's tag in onScroll.
                        if (lowScrollView.getScrollX() > 0)
                            lowScrollView.minusScroll(2);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runable4 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lowScrollView.getScrollX() + currWidth < rulerImageWidth)
                            lowScrollView.addScroll(2);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runable5 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (heartScrollView.getScrollX() > 0)
                            heartScrollView.minusScroll(3);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runable6 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same right-edge test as the other plus loops, with tag 3 so onScroll
                        // updates the heart value.
                        if (heartScrollView.getScrollX() + currWidth < rulerImageWidth)
                            heartScrollView.addScroll(3);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    /**
     * Opens at DatePicker's current-year index and at monthIndex - 1 and dayIndex - 1, because the
     * wheels count from 0. onDone writes the picked strings straight into dateTxt; cancel leaves
     * the text as it was.
     */
    private void changeDate() {
        final DatePicker picker = new DatePicker(BloodPressureRecordActivity.this, DatePicker.getYearArr(), DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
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
        // Month and day wheels wrap around; the year wheel does not.
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        picker.show();
    }

    private String[] hours;
    private String[] minutes;
    private int mHour;
    private int mMinute;

    /**
     * Reads its start position back from timeTxt, so the picker reopens at the last chosen time.
     * Text such as 08:05 splits into 8 and 5, which are used directly as wheel positions.
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        String initTime = timeTxt.getText().toString();
        String[] temp = initTime.split("\\:");
        mHour = Integer.parseInt(temp[0]);
        mMinute = Integer.parseInt(temp[1]);

        final TimePicker picker = new TimePicker(BloodPressureRecordActivity.this, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hourIndex, int minuteIndex) {
                // The stored text is built from the wheel arrays' entries, not from the indices.
                timeTxt.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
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
     * isBtn is set for every click, even one that moves no ruler. It stays set until the next
     * ruler onScroll clears it.
     */
    @Override
    public void onClick(View v) {
        isBtn = true;
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.heigh_minus_ua:
                // Minus steps only while the ruler is scrolled right of its start.
                if (heighScrollView.getScrollX() > 0) {
                    heighScrollView.minusScroll(1);
                }
                break;
            case R.id.heigh_add_ua:
                // Plus steps while the offset plus half the width, the point the value is read at,
                // is below the ruler width.
                if (heighScrollView.getScrollX() + currWidth * 0.5 < rulerImageWidth)
                    heighScrollView.addScroll(1);
                break;
            case R.id.low_minus_ua:
                if (lowScrollView.getScrollX() > 0) {
                    lowScrollView.minusScroll(2);
                }
                break;
            case R.id.low_add_ua:
                if (lowScrollView.getScrollX() + currWidth * 0.5 < rulerImageWidth)
                    lowScrollView.addScroll(2);
                break;
            case R.id.heart_minus_ua:
                if (heartScrollView.getScrollX() > 0) {
                    heartScrollView.minusScroll(3);
                }
                break;
            case R.id.heart_add_ua:
                if (heartScrollView.getScrollX() + currWidth * 0.5 < rulerImageWidth)
                    heartScrollView.addScroll(3);
                break;
            case R.id.curr_data:
                changeDate();
                break;
            case R.id.curr_time:
                changeClock();
                break;
            case R.id.device_btn:
                // A stored non-empty device address goes straight to the Bluetooth device list.
                // Otherwise a network connection is required before the bound-device request is
                // made.
                if (!StringUtil.isEmpty(UserCache.getInstance().getSannuoMac(), true)) {
                    Intent intent = new Intent(this, BluetoothDeviceListActivity.class);
                    startActivity(intent);

                } else {
                    if (!NetUtil.isNetworkAvailable(this)) {
                        HaloToast.showUpdateForceDialog(this, getString(R.string.str_hint), getString(R.string.network_hint), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, true);
                        // Returning here skips the device request and leaves only the network
                        // dialog.
                        return;
                    }
                    // The observer is added before the request. onDeviceBinded and onDeviceNotBind
                    // both close the wait dialog and remove it.
                    DeviceMeasureLogic.getInstance().addObserver(this);
                    DeviceMeasureLogic.getInstance().onDeviceMeasure("aol", String.valueOf(1));
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.tool_hint));
                }

                break;
            case R.id.record_btn:
                // Equal values are rejected too, because high must be strictly greater than low.
                if (heighValue <= lowValue) {
                    Toast.makeText(BloodPressureRecordActivity.this, R.string.hp_must_greater_lp, Toast.LENGTH_SHORT).show();
                } else {
                    // Date and time text are joined and parsed with yyyy-MM-dd HH:mm, which has no
                    // seconds. A picked minute later than now, such as 10:31 against 10:30:45, is
                    // refused.
                    Date recordDate = DateUtil.stringtoDate(dateTxt.getText().toString() + " " + timeTxt.getText().toString(),"yyyy-MM-dd HH:mm");
                    Date now = new Date();
                    if (recordDate.getTime() > now.getTime()) {
                        Toast.makeText(BloodPressureRecordActivity.this, R.string.not_record_future, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Saves, starts the sync and opens the result screen before this screen
                    // closes.
                    savaUpData();
                    finish();
                }
                break;
            case R.id.ll_memo:
            case R.id.tv_memo:
                // Opens the memo editor with the BP tag and the current notes. The edited text
                // comes back through onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "BP", null, mNotes, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Called by a ruler with its stored offset and its tag. The value is (offset + currWidth / 2)
     * / rulerImageWidth * 310; offset 700, width 1000 and ruler 3100 give 120.
     */
    @Override
    public void onScroll(double lastScrollX, int i) {
        if (i == 1) {
            // After a button step or during a hold, the ruler is moved to the reported offset so
            // the view matches the value. Only isBtn is cleared here; isLongClick is left for
            // onTouch.
            if (isBtn || isLongClick) {
                isBtn = false;
                heighScrollView.scrollTo((int) lastScrollX, 0);
            }
            //高压与低压相互影响
            double leftDis = (lastScrollX + currWidth / (double) 2) / (double) rulerImageWidth;
            double temp = leftDis * 310;
            heighValue = Integer.parseInt(df1.format(temp));

            // If the new high is not above low, the low ruler is moved to the same offset. Low is
            // set to the truncated value there, and minusScroll(2) then moves that ruler on.
            if (temp <= lowValue) {
                lowScrollView.scrollTo((int) lastScrollX, 0);
                lowScrollView.setLastScrollX(lastScrollX);
                double leftDis2 = (lastScrollX + currWidth / (double) 2) / (double) rulerImageWidth;
                lowValue = (int) (leftDis2 * 310);
                lowScrollView.minusScroll(2);
            }

            bloodPressValue.setText(df1.format(heighValue) + "/"
                    + df1.format(lowValue));

            setTips();
        } else if (i == 2) {
            if (isBtn || isLongClick) {
                isBtn = false;
                lowScrollView.scrollTo((int) lastScrollX, 0);
            }

            //低压与高压相互影响
            double d = (lastScrollX + currWidth / 2.0) / (double) rulerImageWidth;
            double t = d * 310;
            lowValue = Integer.parseInt(df1.format(t));
            // Mirror of the high branch: if low reaches or passes high, the high ruler jumps to
            // the same offset. High takes the truncated value there, and addScroll(1) moves that
            // ruler on.
            if (t >= heighValue) {
                heighScrollView.scrollTo((int) lastScrollX, 0);
                heighScrollView.setLastScrollX(lastScrollX);
                double d2 = (lastScrollX + currWidth / 2.0) / (double) rulerImageWidth;
                heighValue = (int) (d2 * 310);
                heighScrollView.addScroll(1);
            }

            bloodPressValue.setText(df1.format(heighValue) + "/"
                    + df1.format(lowValue));
            setTips();
        } else if (i == 3) {
            if (isBtn || isLongClick) {
                isBtn = false;
                heartScrollView.scrollTo((int) lastScrollX, 0);
            }
            // The heart ruler has no partner ruler and no hint; only its number is shown.
            double d = (lastScrollX + currWidth / 2.0) / (double) rulerImageWidth;
            double t = d * 310;
            heartValue = Integer.parseInt(df1.format(t));
            mHeartValue.setText(heartValue + "");
        }
    }

    @Override
    public void onSyncSuccess(String info, String msg) {
        // The observer removes itself first, so a sync started by this screen reports once. A
        // non-empty message is shown; an empty one shows nothing.
        RecordSyncLogic.getInstance(BloodPressureRecordActivity.this).removeObserver(BloodPressureRecordActivity.this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BloodPressureRecordActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSyncFailed(int code, String msg) {
        // Also removes itself, and falls back to the generic network error text when msg is empty.
        RecordSyncLogic.getInstance(BloodPressureRecordActivity.this).removeObserver(BloodPressureRecordActivity.this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BloodPressureRecordActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(BloodPressureRecordActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDeviceBinded(final DeviceMeasureEntity baseEntity) {
        // Copies the device details from the response into fields. The user number, from, sn,
        // company code and device image go to the device measurement screen.
        HaloToast.dismissWaitDialog();
        DeviceMeasureLogic.getInstance().removeObserver(this);
        HealthApplication.mAPPCache.setBloodPressureType(1);
        isPush = false;
        sn = baseEntity.getData().getSn();
        companyCode = "aol";
        deviceName = baseEntity.getData().getDeviceName();
        imageUrl = baseEntity.getData().getDeviceLogo();
        deviceImage = baseEntity.getData().getParams2();
        userNo = baseEntity.getData().getParams1();

        Intent intent = new Intent(BloodPressureRecordActivity.this,
                BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("userNo", userNo);
        intent.putExtra("from", from);
        intent.putExtra("sn", sn);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("deviceImage", deviceImage);
        startActivity(intent);
        // This screen stays open under the device screen only when from is 3.
        if (from != 3) {
            finish();
        }
    }

    @Override
    public void onDeviceNotBind(int code, String msg) {
        HaloToast.dismissWaitDialog();
        DeviceMeasureLogic.getInstance().removeObserver(this);
        // No bound device was found, so a device scanner opens and carries the same from value.
        new ScannerVellator.Builder().setContext(this).setAbility(ScannerVellator.Ability.DEVICE)
                .setFrom(from).setTitle("扫描").build().scanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 with result 100 is handled. The returned user number, sn and device
        // image are forwarded to the device screen, which then replaces this one.
        if (requestCode == 99 && resultCode == 100) {
            HealthApplication.mAPPCache.setBloodPressureType(1);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("isPush", data.getBooleanExtra("isPush", false));
            bundle.putString("sn", data.getStringExtra("sn"));
            bundle.putString("companyCode", "aol");
            bundle.putString("deviceName", data.getStringExtra("deviceName"));
            bundle.putString("imageUrl", data.getStringExtra("imageUrl"));
            bundle.putString("deviceImage", data.getStringExtra("deviceImage"));
            bundle.putString("userNo", data.getStringExtra("userNo"));

            Intent intent = new Intent(BloodPressureRecordActivity.this,
                    BloodPressureRecordByDeviceActivity.class);
            intent.putExtra("userNo", data.getStringExtra("userNo"));
            intent.putExtra("sn", data.getStringExtra("sn"));
            intent.putExtra("deviceImage", data.getStringExtra("deviceImage"));
            intent.putExtra("companyCode", "aol");
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBtnSaveClick(String notes) {
        // The notes are kept for the save even when empty. backShowMemo leaves the label as it was
        // for empty text.
        mNotes = notes;
        backShowMemo(notes);
    }

    private void backShowMemo(String notes) {
        if (!TextUtils.isEmpty(notes)) {
            // The label shows a prefix plus the display form HealthNotesLogic builds from the
            // BP-tagged notes, not the raw text.
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("BP", notes));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page label returned to the base activity.
        return "血压手工测量界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true opts this screen into the base activity's foreground ad handling.
        return true;
    }
}
