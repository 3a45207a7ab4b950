/*
 * Records one uric acid reading from a horizontally scrolled ruler image, whose scroll offset maps
 * to a value between 0 and 3100. The screen shows that value with a rank hint, next to date, time
 * and memo fields. The plus and minus buttons step the ruler once per tap. A long press starts a
 * background loop that posts steps to the UI thread until onTouch clears the shared isLongClick
 * flag. After a one-time restore of the remembered value in the pre-draw listener, onScroll turns
 * every reported scroll position into auVaule. Saving checks the value and time, hands the record
 * to UricAcidLogic, starts a sync whose callbacks deregister this activity, and opens the result
 * screen.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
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

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own listener for scrolling, clicks, long clicks, touches, sync results and memo
 * saves, so every input path works on the same fields below.
 */
public class UricAcidRecordActivity extends BaseForegroundAdActivity implements
        MyScrollView.OnScrollListener, View.OnClickListener, RecordSyncObserver, View.OnLongClickListener, View.OnTouchListener, HealthDataNotesSaveObserver {
    private TextView au_value_hint_tv;
    private MyScrollView scrollView;
    private ImageView frame_iv;
    private TextView au_value_tv;
    private DecimalFormat df1;
    private Button record_btn;
    /**
     * Current reading in ruler units; onScroll keeps it within 0..3100, and the record button
     * refuses zero.
     */
    private double auVaule;
    private Button minusBtn;
    private Button addBtn;
    private HealthRankUtil rankUtil;
    private TextView dateTxt;
    /**
     * Filled by setDate; monthIndex and dayIndex are one-based here and are reduced by one to
     * become wheel positions in changeDate.
     */
    private int yearIndex, monthIndex, dayIndex;// 当前年、月、日
    private TextView timeTxt;
    /**
     * Kept as fields so the time picker's onDone callback can turn the chosen wheel indices back
     * into label text.
     */
    private String hours[];
    private String minutes[];
    WheelView wvYear, wvMonth, wvDay;
    private int mHour;
    private int mMinute;
    /**
     * Set on the first pre-draw pass, so the remembered value is restored only once even though
     * the listener runs before every draw.
     */
    private boolean isFrist;
    /**
     * Pixel width of the ruler drawable; every scroll offset is divided by it to get a value.
     */
    private int rulerImageWidth;
    /**
     * Measured width of frame_iv; runable2 keeps half of it as its margin before the ruler's end.
     */
    private int currValue;
    private TextView tv_memo; // 备注
    private LinearLayout llMemo;

    private TextView titleLeft;
    private int examid;

    public static void actionToUricAcidRecordActivity(Context context) {
        Intent intent = new Intent(context, UricAcidRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set by every click, so the next onScroll snaps the ruler to an integer offset.
     */
    private boolean isBtn = false;

    private String mNotes="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uricacid_record);

        if (Build.VERSION.SDK_INT > 19) {
            /* api level 19 以上 设置状态栏颜色和标题栏颜色一致 */
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_au_color), true);
        }

        initialization();
        // Registers for memo-save callbacks; onDestroy removes the same observer.
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    private void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());

        Intent intent=getIntent();
        examid = intent.getIntExtra("examid", 0);
        // getStringExtra gives null when the extra is absent, which replaces the empty default.
        mNotes= intent.getStringExtra("notes");


        // No fraction digits, so every shown and ranked value is rounded to a whole number, e.g.
        // 356.6 becomes 357.
        df1 = new DecimalFormat("###");
        scrollView = (MyScrollView) findViewById(R.id.kedu_value);
        ImageView ruler_iv = (ImageView) findViewById(R.id.kedu_img);
        au_value_tv = (TextView) findViewById(R.id.sugar_value);
        au_value_hint_tv = (TextView) findViewById(R.id.sugar_value_hint);
        record_btn = (Button) findViewById(R.id.record_btn);
        minusBtn = (Button) findViewById(R.id.minus_ua);
        addBtn = (Button) findViewById(R.id.add_ua);
        frame_iv = (ImageView) findViewById(R.id.frame_iv);
        dateTxt = (TextView) findViewById(R.id.curr_data);
        timeTxt = (TextView) findViewById(R.id.curr_time);

        // The drawable is decoded only to read its pixel width.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler3000).getWidth();
        // Pixels per value unit: for a 6200 px ruler, 6200 / 3100.0 = 2.0, so one unit spans two
        // pixels.
        scrollView.setMoveUnit(rulerImageWidth / 3100.0);

        setDate();
        setTime();

        // Runs once frame_iv has a measured width, so the scroll view can be sized to the frame.
        frame_iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = frame_iv.getMeasuredWidth();
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                ((FrameLayout.LayoutParams) params).width = width;
                scrollView.setLayoutParams(params);

                currValue = width;

                // Pads the ruler by half the visible width on each side, so at scroll offset 0 the
                // ruler's start sits at the centre of the visible area.
                int r = width / 2;
                ruler_iv.setPadding(r, 0, r, 0);

                if (!isFrist) {
                    isFrist = true;
                    // Restores the remembered reading; e.g. 400 on a 6200 px ruler gives scroll
                    // position 6200 * 400 / 3100 = 800.
                    double bsValue = HealthApplication.mAPPCache.getMemoryAUValue();// 获取记忆的尿酸值
                    final int scrollPosition = (int) (rulerImageWidth * bsValue / 3100);
                    // Posted so the scroll is applied after the current layout pass rather than
                    // inside pre-draw.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(scrollPosition, 0);
                        }
                    });
                    scrollView.setLastScrollX(scrollPosition);
                    auVaule = bsValue;
                    au_value_tv.setText(df1.format(auVaule) + "μmol/L");
                    setTips(Float.parseFloat(df1.format(bsValue)));
                }
                return true;
            }
        });
        // A tap steps once, a long press starts a repeat thread, and the touch listener stops that
        // thread.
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

        tv_memo = (TextView) findViewById(R.id.tv_memo);
        llMemo = (LinearLayout) findViewById(R.id.ll_memo);

        tv_memo.setOnClickListener(this);
        llMemo.setOnClickListener(this);
    }

    // 设置当前时间
    private void setTime() {
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);

        // Zero-pads to HH:mm, the form that changeClock splits on ':' and onClick parses.
        timeTxt.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
    }

    /**
     * 设置当前日期
     */
    private void setDate() {
        Calendar ca = Calendar.getInstance();
        yearIndex = ca.get(Calendar.YEAR);
        // Calendar months are zero-based, so March (2) is stored as 3 and shown as 03.
        monthIndex = ca.get(Calendar.MONTH) + 1;
        dayIndex = ca.get(Calendar.DAY_OF_MONTH);

        dateTxt.setText(yearIndex + "-" + String.format("%02d", monthIndex) + "-"
                + String.format("%02d", dayIndex));
    }

    /**
     * 选择日期
     */
    private void changeDate() {
        DatePicker picker = new DatePicker(UricAcidRecordActivity.this, DatePicker.getYearArr(),
                DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1,
                new DatePicker.OnDatePickListener() {

                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onDone(String year, String month, String day) {
                        // Only the label changes; saving reads the date back from dateTxt.
                        dateTxt.setText(year + "-" + month + "-" + day);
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

    /**
     * 选择时间
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();

        String time = timeTxt.getText().toString();// 获取页面填写时间
        // Splits the HH:mm label, so 08:05 yields hour 8 and minute 5.
        String[] split = time.split("\\:");// 分割得到时间
        mHour = Integer.parseInt(split[0]);
        mMinute = Integer.parseInt(split[1]);

        TimePicker picker = new TimePicker(UricAcidRecordActivity.this, hours, minutes,
                new TimePicker.OnTimePickListener() {

                    @Override
                    public void onDone(int hIndex, int mIndex) {
                        timeTxt.setText(hours[hIndex] + ":" + minutes[mIndex]);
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

        // The parsed numbers are used directly as wheel positions, so the picker opens on the time
        // currently shown.
        wvHour.setCurrentItem(mHour);
        wvMinute.setCurrentItem(mMinute);

        picker.show();
    }

    /**
     * 保存数据
     */
    private void savaUpData() {
        UricAcidLogic.getInstance().savaUpData(dateTxt.getText().toString(), timeTxt.getText().toString(), auVaule,df1,UricAcidRecordActivity.this, examid,mNotes);

        HealthApplication.mAPPCache.saveLatestData(4);
        // The observer is added before the sync starts, so its success or failure callback reaches
        // this activity, which then removes itself.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        Intent intent = new Intent(UricAcidRecordActivity.this, UricAcidResultActivity.class);
        // Sends the rounded value, e.g. 356.6 goes as 357.0, which matches what was displayed.
        intent.putExtra("value", Double.parseDouble(df1.format(auVaule)));
        intent.putExtra("time",dateTxt.getText() + " " + timeTxt.getText());
        intent.putExtra("notes", mNotes);
        startActivity(intent);
    }

    /** 显示结果级别提示 */
    private void setTips(float value) {
        HealthRankUtil.Rank rank = rankUtil.getAURank(value);
        au_value_hint_tv.setText(rank.msg);
    }

    /**
     * Returns false so click and long-click handling still run; releasing the finger or a
     * cancelled gesture clears isLongClick, which ends the repeat loop in runable1 or runable2.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isLongClick) {
                isLongClick = false;
            }
        }
        return false;
    }

    // 长按事件
    @Override
    public boolean onLongClick(View v) {
        // Set before the thread starts, because each repeat loop exits as soon as it reads false.
        isLongClick = true;
        switch (v.getId()) {
            case R.id.add_ua:
                new Thread(runable2).start();
                break;
            case R.id.minus_ua:
                new Thread(runable1).start();
                break;
        }
        // Returning true consumes the long press, so lifting the finger does not also fire
        // onClick.
        return true;
    }

    @Override
    public void onClick(View v) {
        isBtn = true;
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.add_ua:
                // Steps up only while the offset stays below the ruler width.
                if (scrollView.getScrollX() + 1 < rulerImageWidth)
                    scrollView.addScroll(0);
                break;
            case R.id.minus_ua:
                // Steps down only while at least one unit remains, so a tap cannot push the value
                // below zero.
                if (auVaule >= 1)
                    scrollView.minusScroll(0);
                break;
            case R.id.record_btn:
                // A zero reading shows a toast, and nothing is saved.
                if (auVaule <= 0) {
                    Toast.makeText(UricAcidRecordActivity.this, R.string.uric_acid_value_not_zero, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins both labels in the yyyy-MM-dd HH:mm form that setDate and setTime produce.
                Date recordDate = DateUtil.stringtoDate(dateTxt.getText().toString() + " " + timeTxt.getText().toString(), "yyyy-MM-dd HH:mm");
                Date currentDate = new Date();
                // Readings dated after the current moment are refused.
                if (recordDate.getTime() > currentDate.getTime()) {
                    Toast.makeText(UricAcidRecordActivity.this, R.string.not_record_future, Toast.LENGTH_SHORT).show();
                    return;
                }
                savaUpData();
                finish();
                break;
            case R.id.curr_data:
                changeDate();
                break;
            case R.id.curr_time:
                changeClock();
                break;
            case R.id.tv_memo:
            case R.id.ll_memo:
                // Opens the memo editor with the current notes; the edited text comes back through
                // onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this,  "AU", null, mNotes, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(double scrollX, int scrollY) {
        // Button and long-press steps snap the ruler to an integer offset; a plain drag only
        // updates the value.
        if (isBtn || isLongClick) {
            isBtn = false;
            scrollView.scrollTo((int) scrollX, 0);
        }
        // Maps offset to value proportionally, e.g. 800 px of a 6200 px ruler gives 800 / 6200 *
        // 3100 = 400, then clamps to 0..3100.
        auVaule = (scrollX / rulerImageWidth) * 3100;
        if (auVaule <= 0) {
            auVaule = 0;
        } else if (auVaule >= 3100) {
            auVaule = 3100;
        }
        au_value_tv.setText(df1.format(auVaule) + "μmol/L");
        // 根据数值显示提示
        setTips(Float.parseFloat(df1.format(auVaule)));
    }

    /**
     * Repeat loop for the minus button: every 200 ms it posts one downward step to the UI thread,
     * where views must be changed, until isLongClick is cleared.
     */
    Runnable runable1 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                UricAcidRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (auVaule >= 1)
                            scrollView.minusScroll(0);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    /**
     * Repeat loop for the plus button; it stops half a frame width short of the ruler's end rather
     * than the one-pixel margin a tap uses.
     */
    Runnable runable2 = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                UricAcidRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView.getScrollX() + currValue * 0.5 < rulerImageWidth)
                            scrollView.addScroll(0);
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };
    /**
     * Shared by the UI thread and the repeat threads: onLongClick sets it and onTouch clears it.
     */
    private boolean isLongClick = false;

    @Override
    public void onSyncSuccess(String bizNO, String msg) {
        // Ends the registration made in savaUpData; the failure callback does the same.
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(UricAcidRecordActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSyncFailed(int errorCode, String msg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(UricAcidRecordActivity.this, msg, Toast.LENGTH_LONG).show();
        }else{
            // An empty message falls back to a generic network error text.
            Toast.makeText(UricAcidRecordActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBtnSaveClick(String memo) {
        // Keeps the memo so a later save passes it to UricAcidLogic and to the result screen.
        mNotes=memo;
        backShowMemo(memo);
    }

    private void backShowMemo(String memo) {
        // An empty memo leaves the label as it was.
        if (!TextUtils.isEmpty(memo)) {
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("AU", memo));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸录入";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
