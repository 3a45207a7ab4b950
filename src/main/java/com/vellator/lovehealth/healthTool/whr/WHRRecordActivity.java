/*
 * Lets the user record a waist-to-hip ratio by scrolling or stepping two ruler scroll views, then
 * saves it with a chosen date, time and note. Each ruler's horizontal offset is turned into a
 * whole value in onScroll, which updates the shared waistValue and hiplineValue fields and
 * refreshes the ratio text and rank hint. Buttons step a ruler once per click, and a long press
 * starts a background loop that keeps stepping until the touch ends, coordinated through the isBtn
 * and isLongClick flags. On record, the date and time are checked against now, the entry goes to
 * WhrLogic, a sync starts with this activity as observer, and the result screen opens before this
 * one finishes.
 */
package com.vellator.lovehealth.healthTool.whr;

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

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 腰臀比录入页面
 */
public class WHRRecordActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyScrollView.OnScrollListener, View.OnLongClickListener, View.OnTouchListener, RecordSyncObserver, HealthDataNotesSaveObserver {
    @BindView(R.id.curr_data)
    TextView currData;
    @BindView(R.id.curr_time)
    TextView currTime;
    /**
     * Two-decimal formatter pinned to Locale.US so its output always uses '.' and can be read back
     * with Double.parseDouble in setTips and savaUpData.
     */
    private DecimalFormat df1;
    @BindView(R.id.hipline_img)
    ImageView hiplineImg;
    @BindView(R.id.hipline_value)
    MyScrollView hiplineScrollView;
    @BindView(R.id.waist_img)
    ImageView waistImg;
    @BindView(R.id.waist_value)
    MyScrollView waistScrollView;
    @BindView(R.id.minus_hipline)
    Button minusHipline;
    @BindView(R.id.add_hipline)
    Button addHipline;
    @BindView(R.id.record_btn)
    Button recordBtn;
    @BindView(R.id.minus_waist)
    Button minusWaist;
    @BindView(R.id.add_waist)
    Button addWaist;
    @BindView(R.id.frame_iv_hipline)
    ImageView frameIvHipline;
    @BindView(R.id.frame_iv_waist)
    ImageView frameIvWaist;
    @BindView(R.id.whr_value_title)
    TextView whrValueTitle;
    @BindView(R.id.whr_value_value)
    TextView whrValueValue;
    @BindView(R.id.whr_value)
    TextView whrValue;
    @BindView(R.id.whr_value_hint)
    TextView whrValueHint;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.ll_memo)
    LinearLayout ll_memo;
    @BindView(R.id.tv_memo)
    TextView tv_memo;
    WheelView wvYear, wvMonth, wvDay;
    private String[] hours, minutes;
    private int mHour, mMinute;
    private int yearIndex, monthIndex, dayIndex;
    /**
     * Measured width of the hipline frame image, copied onto both scroll views; the step buttons
     * use it to decide when the ruler end is reached.
     */
    private int currWidth;
    private Context context;
    /**
     * Pixel width of the ruler drawable, the basis of the offset-to-value mapping; rulerImageWidth
     * / 150.2 pixels make one value step.
     */
    private int rulerImageWidth;
    /**
     * Set on the first pre-draw pass so the saved values are restored and scrolled to only once,
     * even though the pre-draw listener fires before every frame.
     */
    private boolean isFrist;
    private HealthRankUtil rankUtil;
    /**
     * Note text from the memo screen; starts empty and is passed to the memo screen, WhrLogic and
     * the result screen.
     */
    private String mNotes = "";

    /**
     * Starts this screen with a plain intent carrying no extras; date and time default to now and
     * values come from the app cache.
     */
    public static void actionToWHRRecordActivity(Context context) {
        Intent intent = new Intent(context, WHRRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whr_record);
        ButterKnife.bind(this);
        // The status bar is tinted only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_whr_color), true);
        }
        context = this;
        df1 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        initialization();
        // Registers for note-save callbacks from the memo screen; onDestroy removes the
        // registration so the singleton does not keep this activity.
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    /**
     * Undoes the observer registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    /**
     * Wires all listeners, fills in the current date and time, derives the ruler scale, and defers
     * sizing and value restore until layout has measured the frame.
     */
    private void initialization() {
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        btnTitleLeft.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        currTime.setOnClickListener(this);
        currData.setOnClickListener(this);

        minusHipline.setOnClickListener(this);
        minusHipline.setOnTouchListener(this);
        minusHipline.setOnLongClickListener(this);

        addHipline.setOnClickListener(this);
        addHipline.setOnTouchListener(this);
        addHipline.setOnLongClickListener(this);

        minusWaist.setOnClickListener(this);
        minusWaist.setOnTouchListener(this);
        minusWaist.setOnLongClickListener(this);

        addWaist.setOnClickListener(this);
        addWaist.setOnTouchListener(this);
        addWaist.setOnLongClickListener(this);

        // The second argument is the type passed back to onScroll: 1 for waist, 2 for hipline.
        this.waistScrollView.setOnScrollListener(this, 1);
        this.hiplineScrollView.setOnScrollListener(this, 2);
        ll_memo.setOnClickListener(this);
        tv_memo.setOnClickListener(this);
        setDate();
        setTime();
        // The ruler bitmap is decoded here only to read its width.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_whr).getWidth();
        this.hiplineScrollView.setMoveUnit((double) rulerImageWidth / 150.2);
        this.waistScrollView.setMoveUnit((double) rulerImageWidth / 150.2);
        // Runs before every draw; sizing the scroll views to the frame width and padding the ruler
        // images by half that width on both sides lets offset 0 place the ruler start under the
        // frame's centre.
        frameIvHipline.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                int width = frameIvHipline.getMeasuredWidth();
                FrameLayout.LayoutParams hip = (android.widget.FrameLayout.LayoutParams) hiplineScrollView.getLayoutParams();
                FrameLayout.LayoutParams wai = (android.widget.FrameLayout.LayoutParams) waistScrollView.getLayoutParams();
                hip.width = width;
                wai.width = width;
                hiplineScrollView.setLayoutParams(hip);
                waistScrollView.setLayoutParams(wai);
                currWidth = width;
                hiplineImg.setPadding(width / 2, 0, width / 2, 0);
                waistImg.setPadding(width / 2, 0, width / 2, 0);
                if (!isFrist) {
                    isFrist = true;
                    waistValue = HealthApplication.mAPPCache.getMemoryWaistValue();
                    hiplineValue = HealthApplication.mAPPCache.getMemoryHiplineValue();
                    // Inverse of the onScroll mapping: with rulerImageWidth 1502 and a saved waist
                    // of 80, x1 = (80 - 50) * 1502 / 150.2 = 300.
                    final int x1 = (int) (1.0D * ((double) (waistValue - 50) * (double) rulerImageWidth / 150.2D));
                    // Posted so the scroll runs after the new layout params are applied;
                    // setLastScrollX records the same offset straight away.
                    waistScrollView.post(new Runnable() {
                        public void run() {
                            waistScrollView.scrollTo(x1, 0);
                        }
                    });
                    waistScrollView.setLastScrollX(x1);

                    final int x2 = (int) (1.0D * ((double) (hiplineValue - 50) * (double) rulerImageWidth / 150.2D));
                    hiplineScrollView.post(new Runnable() {
                        public void run() {
                            hiplineScrollView.scrollTo(x2, 0);
                        }
                    });
                    hiplineScrollView.setLastScrollX(x2);
                    // Shows the restored ratio at once instead of waiting for a scroll callback.
                    updataVaule(waistValue, hiplineValue);
                }
                return true;
            }
        });
    }

    /**
     * Handles every tap target; the record path validates time, saves and closes, while the step
     * buttons move a ruler by one unit.
     */
    public void onClick(View view) {
        // Set on every click so the next onScroll snaps the ruler to the reported offset; onScroll
        // clears it.
        isBtn = true;
        switch (view.getId()) {
            case R.id.record_btn:
                // Parsing works because setDate and setTime write zero-padded yyyy-MM-dd and HH:mm
                // text.
                Date check = DateUtil.stringtoDate(currData.getText().toString() + ' ' + currTime.getText().toString(), "yyyy-MM-dd HH:mm");
                Date now = new Date();
                // A time later than now is rejected with a toast and nothing is saved.
                if (check.getTime() > now.getTime()) {
                    Toast.makeText(this, R.string.not_record_future, Toast.LENGTH_SHORT).show();
                    return;
                }
                savaUpData();
                finish();
                break;
            case R.id.add_waist:
                // Stepping up is allowed only while offset plus half the frame width is below the
                // ruler width; stepping down only while the offset is above 0.
                if ((double) waistScrollView.getScrollX() + (double) currWidth * 0.5D < (double) rulerImageWidth) {
                    waistScrollView.addScroll(1);
                }
                break;
            case R.id.minus_waist:
                if (waistScrollView.getScrollX() > 0) {
                    waistScrollView.minusScroll(1);
                }
                break;
            case R.id.minus_hipline:
                if (hiplineScrollView.getScrollX() > 0) {
                    hiplineScrollView.minusScroll(2);
                }
                break;
            case R.id.add_hipline:
                if ((double) hiplineScrollView.getScrollX() + (double) currWidth * 0.5D < (double) rulerImageWidth) {
                    hiplineScrollView.addScroll(2);
                }
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.curr_data:
                changeDate();
                break;
            case R.id.curr_time:
                changeClock();
                break;
            case R.id.ll_memo:// 备注
            case R.id.tv_memo:
                // Opens the memo screen with the current note; the edited note comes back through
                // onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "WHR", null, mNotes, 1);
                break;
        }
    }

    /**
     * Current ruler readings shared by onScroll, the restore path and savaUpData; both start at 0
     * until restored from the cache.
     */
    private int waistValue = 0;
    private int hiplineValue = 0;

    /**
     * Saves the record, starts a sync, and opens the result screen; the caller finishes this
     * activity afterwards.
     */
    private void savaUpData() {
        // Ratio times 100, rounded to two decimals: waist 80 and hipline 100 give 80.0.
        double whrD = Double.parseDouble(df1.format((double) waistValue / (double) hiplineValue * 100));
        int sex = HealthApplication.mUserCache.getSex();
        int andWitPadding = 0;
        // The rank is looked up with the plain ratio again (80.0 / 100 = 0.8) and the user's sex;
        // rank index 1 sets andWitPadding to 3, otherwise 0.
        HealthRankUtil.Rank rank = rankUtil.getWhrRank(whrD / 100, sex);
        if (rank.rankIndex == 1) {
            andWitPadding = 3;
        }
        WhrLogic.getInstance().savaUpData(currData.getText().toString(), currTime.getText().toString(), waistValue, hiplineValue, whrD, context, andWitPadding, mNotes);
        // The observer is added before the sync starts so neither callback is missed; both
        // callbacks remove it.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        String recordTime = currData.getText() + " " + currTime.getText();
        // The result screen receives the ×100 ratio and the date and time text joined by a space.
        WhrResultActivity.action2WhrResult(context, whrD, recordTime, mNotes);
    }

    /**
     * Writes the current time as zero-padded HH:mm, e.g. 9:05 becomes "09:05", the form
     * changeClock splits on ':'.
     */
    private void setTime() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        currTime.setText(String.format("%02d", h) + ":" + String.format("%02d", m));
    }


    /**
     * Stores the 1-based month and day that changeDate turns into wheel indices, and writes them
     * zero-padded as yyyy-MM-dd.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        yearIndex = c.get(Calendar.YEAR);
        monthIndex = (c.get(Calendar.MONTH) + 1);
        dayIndex = c.get(Calendar.DAY_OF_MONTH);
        currData.setText(yearIndex + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex));
    }

    /**
     * Fills the waist and hipline label, the formatted ratio, and the rank hint; 80 and 100 give
     * "WHR:0.8".
     */
    void updataVaule(int waistValue, int hiplineValue) {
        whrValueValue.setText(context.getString(R.string.whr_value_value, waistValue, hiplineValue));
        String whrText = df1.format((double) waistValue / (double) hiplineValue);
        whrValue.setText("WHR:" + whrText);
        setTips(whrText);
    }

    /**
     * Parses the formatted ratio back to a double and shows the rank message for that ratio and
     * the user's sex.
     */
    void setTips(String whrText) {
        double whr = Double.parseDouble(whrText);
        int sex = HealthApplication.mUserCache.getSex();
        HealthRankUtil.Rank rank = rankUtil.getWhrRank(whr, sex);
        whrValueHint.setText(rank.msg);
    }

    /**
     * True after any click until the next onScroll consumes it.
     */
    private boolean isBtn = false;
    /**
     * True while a long press is held; the repeat loops run while it stays true and onTouch clears
     * it on release.
     */
    private boolean isLongClick = false;

    /**
     * Maps a ruler offset to a value as offset / rulerImageWidth * 150.2 + 50, truncated: offset
     * 300 on a 1502-pixel ruler gives 80. Type 1 updates waist, type 2 hipline.
     */
    public void onScroll(double x, int type) {
        if (type == 1) {
            // For button-driven moves the ruler is scrolled to the reported offset so the view
            // matches the value; free scrolling skips this.
            if (isBtn || isLongClick) {
                isBtn = false;
                waistScrollView.scrollTo((int) x, 0);
            }
            waistValue = (int) (x / (double) rulerImageWidth * 150.2D) + 50;
            updataVaule(waistValue, hiplineValue);
        } else if (type == 2) {
            if (isBtn || isLongClick) {
                isBtn = false;
                hiplineScrollView.scrollTo((int) x, 0);
            }
            hiplineValue = (int) (x / (double) rulerImageWidth * 150.2D) + 50;
            updataVaule(waistValue, hiplineValue);
        }
    }

    /**
     * Starts the repeat loop matching the pressed button; returning true consumes the long click,
     * so no single-step click fires on release.
     */
    @Override
    public boolean onLongClick(View view) {
        isLongClick = true;
        switch (view.getId()) {
            case R.id.add_waist:
                // Each long press starts a background thread that posts one step to the UI thread
                // every 200 ms until onTouch clears isLongClick on finger up or a cancelled touch.
                new Thread(runableAddWasit).start();
                break;
            case R.id.minus_waist:
                new Thread(runableMinusWaist).start();
                break;
            case R.id.minus_hipline:
                new Thread(runableMinusHipline).start();
                break;
            case R.id.add_hipline:
                new Thread(runableAddHipline).start();
                break;
        }
        return true;
    }

    /**
     * Watches only for release so the long-press loop can end.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
            // Lifting the finger or a cancelled touch ends any running repeat loop.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isLongClick) isLongClick = false;
                break;
        }
        // Returning false leaves click and long-click detection to the button.
        return false;
    }

    /**
     * Shared loop body for long-press stepping: while isLongClick holds, posts one step to the UI
     * thread, then waits 200 ms.
     */
    Runnable runableMinusWaist = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waistScrollView.getScrollX() > 0) {
                            waistScrollView.minusScroll(1);

                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runableAddWasit = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps stepping only while offset plus the full frame width is below the
                        // ruler width.
                        if (waistScrollView.getScrollX() + currWidth < rulerImageWidth) {
                            waistScrollView.addScroll(1);

                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    Runnable runableMinusHipline = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hiplineScrollView.getScrollX() > 0) {
                            hiplineScrollView.minusScroll(2);
                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };


    Runnable runableAddHipline = new Runnable() {
        @Override
        public void run() {
            while (isLongClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hiplineScrollView.getScrollX() + currWidth < rulerImageWidth) {
                            hiplineScrollView.addScroll(2);

                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    };

    /**
     * Enables the foreground ad handling of the base activity for this screen.
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Opens the date wheels at the current year and the stored month and day indices; months and
     * days wrap around, years do not.
     */
    private void changeDate() {
        DatePicker datePicker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                // The chosen date replaces the label text only; monthIndex and dayIndex keep the
                // values from setDate.
                currData.setText(year + '-' + month + '-' + day);
            }

            @Override
            public void onCancle() {

            }

        });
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
     * Reads the hour and minute back from the label and uses those numbers directly as wheel
     * indices, so "09:05" opens at hour index 9 and minute index 5.
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        String times = currTime.getText().toString();
        String[] str = times.split("\\:");
        mHour = Integer.parseInt(str[0]);
        mMinute = Integer.parseInt(str[1]);
        TimePicker picker = new TimePicker(this, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hourIndex, int minuteIndex) {
                // The label is rebuilt from the picker arrays, keeping the HH:mm form the record
                // check parses.
                currTime.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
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
     * Stops observing and shows any message the sync returns, even on success.
     */
    @Override
    public void onSyncSuccess(String functionId, String errorMsg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops observing and shows the returned message, or a generic network error when it is empty.
     */
    @Override
    public void onSyncFailed(int functionId, String errorMsg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by HealthNotesSaveLogic when the memo screen saves; keeps the note for the next save
     * and shows it.
     */
    @Override
    public void onBtnSaveClick(String notes) {
        mNotes = notes;
        backShowMemo(mNotes);
    }

    //显示备注
    private void backShowMemo(String notes) {
        // An empty note leaves the memo label unchanged.
        if (!TextUtils.isEmpty(notes)) {
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("WHR", notes));
        }
    }

    /**
     * Returns the fixed page label used for page statistics.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比录入界面";
    }
}
