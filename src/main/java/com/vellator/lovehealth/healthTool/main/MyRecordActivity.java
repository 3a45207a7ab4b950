/*
 * Shows the user's latest health records as a list, one row per measurement type code, and opens
 * another screen when a row is tapped. For most types, a row with no value opens an entry or
 * device screen, and a row with a value opens a trend or detail screen. The list comes from
 * MyRecordLogic.getLatestRecord in initialize and is reloaded on every onResume and on
 * onRecoverySucc through ActListAdapter, which formats each row by its type code. A bottom popup
 * picks an analysis range, either a 30, 60 or 365 day preset or a custom start and end date from a
 * DatePicker. Confirming it calls MyRecordLogic.recordAnalysis, whose answer arrives in onSuccess
 * or onFailed. The popup views, mSex, recentType and the start/end index fields are shared state
 * that the click handlers and picker callbacks read and write.
 */
package com.vellator.lovehealth.healthTool.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatDetailActivity;
import com.vellator.lovehealth.healthTool.bloodoxygen.BloodOxygenTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultRecommendDeviceActivity;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyComositonDetailActivity;
import com.vellator.lovehealth.healthTool.bodytemperature.BodyTemperatureTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.healthTool.sleep.SleepTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.healthTool.whr.WHRRecordActivity;
import com.vellator.lovehealth.healthTool.whr.WHRTrendAndStaticsActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import com.vellator.lovehealth.view.Radio.MyRadioGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的记录主界面
 */
public class MyRecordActivity extends BaseForegroundAdActivity
        implements View.OnClickListener, AnalysisObserver, PersonCenterObserver {

    /**
     * Title-bar back button; a click returns to the main screen through onClick.
     */
    private TextView btnLeft;

    private TextView titleCenter;
    /**
     * Bind-device icon; a click opens the device screen for the cached person id.
     */
    private ImageView iv_bind;

    private ListView recordListView;

    /**
     * Adapter that keeps the record list and is refilled in place by setData.
     */
    private ActListAdapter actListAdapter;

    /**
     * End date of the analysis range as shown text; setDate and the picker write it, and
     * toRecordAnalysis reads it back as the request's end date.
     */
    private TextView tv_end_clock_value;

    /**
     * Start date of the analysis range as shown text; toRecordAnalysis compares it with the end
     * date in custom mode and sends both to recordAnalysis.
     */
    private TextView tv_start_clock_value;

    /**
     * Preset range buttons inside the popup; setDaysFontColor highlights the one that matches
     * recentType.
     */
    private TextView tv_30;
    private TextView tv_60;
    private TextView tv_365;

    /**
     * This and the popup views below are assigned only in showPopWindow and are null before it
     * runs. onClick popup cases, sectionControl, setDaysFontColor and setDate therefore need
     * showPopWindow to have run first.
     */
    private TextView tv_cancel;
    private Button btn_ok;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private MyRadioGroup mRadioGroup;
    private RadioButton mRadio1;
    private RadioButton mRadio2;
    private TextView tv_time_select;
    private TextView tv_time_setting;
    private TextView tv_start_time;
    private TextView tv_end_time;

    // popupwindow
    private DataAnalysisPopUpWindow pw;

    /**
     * Set to this in initialize; used as the Context for navigation and cast to Activity by
     * darkWindow.
     */
    private Context mContext;

    // 日期选择参数
    private WheelView wvYear;
    /**
     * Month and day wheels of the most recent picker, kept so changeDate can set labels, visible
     * counts and cyclic mode.
     */
    private WheelView wvMonth;
    private WheelView wvDay;
    /**
     * Year indices are positions in DatePicker.getYearArr from getIndexOfTheYear; month and day
     * indices are 1-based calendar numbers that changeDate shifts to 0-based wheel positions, e.g.
     * month 3 and day 9 become positions 2 and 8.
     */
    private int startYearIndex, startMonthIndex, startDayIndex;
    private int endYearIndex, endMonthIndex, endDayIndex;
    /**
     * Selects the popup mode: 1 is the recent-days preset mode and 2 is the custom start/end mode.
     * toRecordAnalysis validates each mode differently.
     */
    private int mSex;
    /**
     * Holds 30, 60 or 365 for a chosen preset and 0 when none applies. setDaysFontColor highlights
     * by it and setDate derives the start date from it.
     */
    private int recentType = 0;

    public static void actionToMyRecordActivity(Context context) {

        Intent intent = new Intent(context, MyRecordActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance of this screen in
        // the task are finished instead of stacking a second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize because initialize looks up views with
        // findViewById.
        setContentView(R.layout.activity_my_record);

        initialize();
        // Registered so the analysis callbacks onSuccess/onFailed and onRecoverySucc reach this
        // activity; both registrations are undone in onDestroy.
        MyRecordLogic.getInstance().addObserver(this);
        PersonCenterLogic.getInstance().addObserver(this);
    }

    /**
     * Replaces the adapter contents with a fresh query, so returning from an entry screen shows
     * the newly saved value.
     */
    private void setData() {
        ArrayList<RecordEntity> actList = MyRecordLogic.getInstance().getLatestRecord(this);
        actListAdapter.refresh(actList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initialize has already loaded
        // the list.
        setData();
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity, and the main screen is then started explicitly.
        super.onBackPressed();
        MainActivity.action2MainActivity(this);
    }

    public void initialize() {

        mContext = this;

        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.my_record);
        btnLeft.setOnClickListener(this);

        iv_bind = (ImageView) findViewById(R.id.iv_bind);
        iv_bind.setOnClickListener(this);

        recordListView = (ListView) findViewById(R.id.record_list);

        // The adapter keeps this same list object; later refresh calls clear and refill it rather
        // than swapping it.
        ArrayList<RecordEntity> actList = MyRecordLogic.getInstance().getLatestRecord(this);

        actListAdapter = new ActListAdapter(mContext, actList);
        recordListView.setAdapter(actListAdapter);

        // Chooses the target screen by the row's type code string, read from the adapter's list so
        // the position matches the displayed row.
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RecordEntity entity = actListAdapter.getActList().get(position);
                // For BP, GLU and AU, a zero value means nothing recorded yet, so the entry screen
                // opens; any non-zero value opens the trend screen.
                if (entity.getType().equals("BP")) {
                    if (entity.getValue() != 0) {
                        BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(mContext);
                    } else {

                        BloodPressureRecordActivity.actionToBloodPressureRecordActivity(mContext);
                    }
                } else if (entity.getType().equals("GLU")) {
                    if (entity.getValue() != 0) {
                        BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(mContext);
                    } else {
                        BloodSugarRecordActivity.actionToBloodSugerRecordActivity(mContext);
                    }
                } else if (entity.getType().equals("AU")) {
                    if (entity.getValue() != 0) {
                        UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(mContext);
                    } else {
                        UricAcidRecordActivity.actionToUricAcidRecordActivity(mContext);
                    }

                } else if (entity.getType().equals("BMI")) {
                    // BMI with a value opens the weight trend screen seeded with the last item
                    // from getLastByHWorBC. Without a value, the device list from getAllByType(1,
                    // 4) decides the target: an empty or null list opens the recommended-device
                    // screen. Otherwise only the first device's company code is checked,
                    // case-insensitively, choosing between a dedicated device screen and a search
                    // screen for type 4.
                    if (entity.getValue() != 0) {
                        DownItem downItem = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                        BodyWeightTrendAndStaticsActivity
                                .actionToBodyWeightTrendAndStaticsActivity(mContext, downItem, false);
                    } else {
                        List<BongEntity> allDevices = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 4);
                        if (allDevices != null && allDevices.size() >= 1) {
                            if ("LEXIN".equalsIgnoreCase(allDevices.get(0).getCompanyCode())) {
                                //乐心
                                DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(MyRecordActivity.this);
                            } else {
                                SearchBongActivity
                                        .actionToSearchBongActivity(MyRecordActivity.this, "", 4, false);
                            }
                        } else {
                            DefaultRecommendDeviceActivity
                                    .acttion2DefaultRecommendDeviceActivity(MyRecordActivity.this);
                        }

                    }
                } else if (entity.getType().equals("SP")) {
                    // Sport rows are judged by whether a date exists rather than by value, the
                    // same test the adapter uses to show an SP row whose value is 0.
                    if (!TextUtils.isEmpty(entity.getDate())) {
                        SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(mContext);
                    } else {
                        // The cached sport string is split by SportLogic and its first four parts
                        // are parsed with Integer.valueOf. Fewer than four parts or a non-numeric
                        // part throws before the entry screen opens.
                        String string = HealthApplication.mAPPCache.getMemorySportData();
                        String[] sprotArray = SportLogic.getInstance().getSportCacheArray(string);
                        SportRecordActivity.actionToSportRecordActivity(mContext, Integer.valueOf(sprotArray[0]),
                                Integer.valueOf(sprotArray[1]), Integer.valueOf(sprotArray[2]),
                                Integer.valueOf(sprotArray[3]));
                    }
                } else if (entity.getType().equals("WHR")) {
                    // WHR rows are judged by getRate rather than getValue, matching the adapter,
                    // which shows the rate as the row's main number.
                    if (entity.getRate() != 0.0) {
                        WHRTrendAndStaticsActivity.action2WhrTrendActivity(mContext);
                    } else {
                        WHRRecordActivity.actionToWHRRecordActivity(mContext);
                    }
                } else if (entity.getType().equals("BLOODFAT")) {
                    // BLOODFAT, SLEEP, HR, SPO2 and BT have no entry branch here and always open
                    // their detail or trend screen.
                    DownItem downItem = TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");
                    BloodFatDetailActivity.actionToBloodFatDetailActivity(mContext, downItem);
                } else if (entity.getType().equals("SLEEP")) {
                    SleepTrendAndStaticsActivity.action2SleepTrendAndStaticsActivity(mContext);
                } else if (entity.getType().equals("HR")) {
                    HeartJumpTrendAndStaticsActivity.action2HeartJumpTrendAndStaticsActivity(mContext, null);
                } else if (entity.getType().equals("SPO2")) {
                    BloodOxygenTrendAndStaticsActivity
                            .actionToBloodOxygenTrendAndStaticsActivity(mContext);
                } else if (entity.getType().equals("BT")) {
                    BodyTemperatureTrendAndStaticsActivity
                            .actionToBodyTemperatureTrendAndStaticsActivity(mContext);
                } else if (entity.getType().equals("ECG")) {
                    // ECG reads the last ECG entry with a separate MyRecordLogic call instead of
                    // the tapped row, and passes its result, date, name and description to the
                    // trend screen.
                    RecordEntity ecgEntity = MyRecordLogic.getInstance().getLastECGUrl(mContext);

                    ECGTrendAndStaticsActivity.actionToECGTrendAndStaticsActivity(mContext, ecgEntity.getResult(),
                            ecgEntity.getDate(), ecgEntity.getName(), ecgEntity.getDesc());
                } else if (entity.getType().equals("URINE")) {
                    // A missing urine item or one with an empty value opens the test screen;
                    // otherwise the detail screen gets the stored item.
                    DownItem downItem = TrendAndStaticLogic.getInstance().getLastByType("URINE");
                    if (downItem == null || TextUtils.isEmpty(downItem.getValue())) {
                        UrineRoutineTestActivity
                                .action2UrineRoutineTestActivity(mContext);
                    } else {
                        CLog.log("downitem", downItem.toString());
                        RoutineUrineTestDetailActivity
                                .actionToRoutineUrineTestDetailActivity(mContext, downItem);
                    }
                } else {
                    // Any type not matched above, such as BA, opens the body composition detail
                    // with the last item stored under "BW".
                    DownItem downItem = TrendAndStaticLogic.getInstance().getLastByType("BW");

                    BodyComositonDetailActivity
                            .actionToBodyComositonDetailActivity(mContext, downItem);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registrations in onCreate so neither logic singleton keeps calling back
        // into a destroyed activity.
        MyRecordLogic.getInstance().removeObserver(this);
        PersonCenterLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Handles both the activity's own views and the popup's views, since showPopWindow also
        // sets this activity as their click listener.
        switch (v.getId()) {
            case R.id.btn_title_left:
                MainActivity.action2MainActivity(this);
                break;
            case R.id.iv_bind:
                // 绑定设备
                MyDeviceActivity.actionToMyDeviceActivity(mContext, UserCache.getInstance().getPersonId(),
                        1, 0, false);
                break;
            //数据分析start
            case R.id.tv_30:
                // Preset buttons set recentType before sectionControl because sectionControl calls
                // setDaysFontColor(recentType); reversing the order would highlight the previous
                // preset. setDate then fills both date fields.
                mSex = 1;
                recentType = 30;
                sectionControl();
                setDate(recentType);
                break;
            case R.id.tv_60:
                mSex = 1;
                recentType = 60;
                sectionControl();
                setDate(recentType);
                break;

            case R.id.tv_365:
                mSex = 1;
                recentType = 365;
                sectionControl();
                setDate(recentType);
                break;
            // Tapping a start or end row switches to custom mode and clears recentType so no
            // preset stays highlighted. It then opens the picker seeded from the start or end
            // indices.
            case R.id.rl_start_time:
                mSex = 2;
                recentType = 0;
                sectionControl();
                changeDate(tv_start_clock_value, true);
                break;
            case R.id.rl_end_time:
                mSex = 2;
                recentType = 0;
                sectionControl();
                changeDate(tv_end_clock_value, false);
                break;
            case R.id.tv_cancel:
                dismissPopWindow();
                break;
            case R.id.btn_ok:
                toRecordAnalysis();
                break;
            default:
                break;
        }
    }

    /**
     * In custom mode, the request is refused when compareStringDate returns 1 for the start and
     * end text. In preset mode it is refused while recentType is 0, which happens after switching
     * back from custom mode without tapping a preset, since the first radio button leaves
     * recentType at 0.
     */
    private void toRecordAnalysis() {
        if (mSex == 2 && DateUtils.compareStringDate(tv_start_clock_value.getText().toString(),
                tv_end_clock_value.getText().toString(), "yyyy-MM-dd") == 1) {
            Toast.makeText(MyRecordActivity.this, R.string.date_check_tip, Toast.LENGTH_LONG).show();
            return;
        }
        if (mSex == 1 && recentType == 0) {
            Toast.makeText(MyRecordActivity.this, R.string.date_check_tip2, Toast.LENGTH_LONG).show();
            return;
        }
        // The popup closes first, then the wait dialog opens; onSuccess and onFailed each close
        // that dialog when the result arrives.
        dismissPopWindow();
        HaloToast.showNewWaitDialog(MyRecordActivity.this, false, getResources().getString(R.string.wait_a_min));
        MyRecordLogic.getInstance().recordAnalysis(tv_start_clock_value.getText().toString(),
                tv_end_clock_value.getText().toString());

    }

    /**
     * The end date is always today. A preset moves the start back recentType - 1 days so the range
     * includes today: 30 gives nextDay(-29) and 365 gives nextDay(-364). With 0 the start equals
     * today.
     */
    private void setDate(int recentType) {
        String currentTime = DateUtils.getCurrentTime(PrettyDateFormat.sdf);
        String startTime = currentTime;
        if (recentType > 0) {
            startTime = DateUtils.nextDay((recentType - 1) * -1, PrettyDateFormat.sdf);
        }
        // Both strings are split on '-' into year, month and day. The year becomes a picker index
        // and month and day stay 1-based, matching what changeDate expects.
        startYearIndex = DatePicker.getIndexOfTheYear(startTime.split("-")[0]);
        startMonthIndex = Integer.valueOf(startTime.split("-")[1]);
        startDayIndex = Integer.valueOf(startTime.split("-")[2]);
        endYearIndex = DatePicker.getIndexOfTheYear(currentTime.split("-")[0]);
        endMonthIndex = Integer.valueOf(currentTime.split("-")[1]);
        endDayIndex = Integer.valueOf(currentTime.split("-")[2]);
        tv_start_clock_value.setText(startTime);
        tv_end_clock_value.setText(currentTime);
    }

    /**
     * 日期选择器
     */
    private void changeDate(final TextView dateTxt, boolean isStart) {
        // Month and day indices are reduced by one to turn calendar numbers into 0-based wheel
        // positions. The year index is already a position.
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
                isStart ? startYearIndex : endYearIndex,
                isStart ? (startMonthIndex - 1) : (endMonthIndex - 1),
                isStart ? (startDayIndex - 1) : (endDayIndex - 1), new DatePicker.OnDatePickListener() {

            @Override
            public void onDone(String year, String month, String day) {

                // The chosen date is written only to the text, not to the index fields, so
                // reopening the picker starts from the values last set by setDate.
                dateTxt.setText(year + "-" + month + "-" + day);
                // A hand-picked date means no preset applies, so all three preset buttons are
                // shown plain.
                setDaysFontColor(0);
                // Re-applies the 0.5 window alpha after the picker closes, on both done and
                // cancel, while the popup stays open.
                darkWindow();
            }

            @Override
            public void onCancle() {
                darkWindow();
            }
        });

        // 设置标题
        picker.setTitle(getString(R.string.select_time));
        picker.setDoublePop();

        // The wheels are fetched after construction so their labels and behaviour can be set
        // before show.
        wvYear = picker.getWvYear();
        wvMonth = picker.getWvMonth();
        wvDay = picker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));
        // 滚轮可见条目数
        wvYear.setVisibleItems(5);
        // 月份是循环模式
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);

        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        picker.show();
    }

    /**
     * 弹出数据分析时间选择PopWindow
     */
    private void showPopWindow(Context context, View view) {
        // Inflated without a parent because the view becomes the PopupWindow's content.
        View popView = getLayoutInflater().inflate(R.layout.pop_data_analysis, null);
        View popup = popView.findViewById(R.id.view_empty);
        tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_30 = (TextView) popView.findViewById(R.id.tv_30);
        tv_60 = (TextView) popView.findViewById(R.id.tv_60);
        tv_365 = (TextView) popView.findViewById(R.id.tv_365);
        rl_start_time = (RelativeLayout) popView.findViewById(R.id.rl_start_time);
        rl_end_time = (RelativeLayout) popView.findViewById(R.id.rl_end_time);
        tv_start_clock_value = (TextView) popView.findViewById(R.id.tv_start_clock_value);
        tv_end_clock_value = (TextView) popView.findViewById(R.id.tv_end_clock_value);
        btn_ok = (Button) popView.findViewById(R.id.btn_ok);
        mRadioGroup = (MyRadioGroup) popView.findViewById(R.id.date_select);
        mRadio1 = (RadioButton) popView.findViewById(R.id.rb1);
        mRadio2 = (RadioButton) popView.findViewById(R.id.rb2);
        tv_time_select = (TextView) popView.findViewById(R.id.tv_time_select);
        tv_time_setting = (TextView) popView.findViewById(R.id.tv_time_setting);
        tv_start_time = (TextView) popView.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) popView.findViewById(R.id.tv_end_time);
        tv_cancel.setOnClickListener(this);
        tv_30.setOnClickListener(this);
        tv_60.setOnClickListener(this);
        tv_365.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // The popup always opens in preset mode. recentType may still hold an older value when
        // sectionControl runs, and the setDaysFontColor(30) call further down sets the highlight
        // the user sees.
        mSex = 1;
        sectionControl();
        mRadio1.setChecked(true);
        // Choosing custom mode clears recentType. Choosing preset mode keeps the current
        // recentType, which may be 0 and then blocks toRecordAnalysis until a preset is tapped.
        mRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == mRadio1.getId()) {
                    hideSoft();
                    mSex = 1;
                    sectionControl();
                } else if (checkedId == mRadio2.getId()) {
                    hideSoft();
                    mSex = 2;
                    recentType = 0;
                    sectionControl();
                }
            }
        });
        // 设置点击事件
        popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Seeds the 30-day preset, so the date fields are filled before the popup first shows.
        recentType = 30;
        setDaysFontColor(recentType);
        setDate(recentType);
        // Full-screen size so the empty view can catch taps around the panel. A transparent
        // background drawable together with setOutsideTouchable lets outside touches close the
        // popup.
        pw = new DataAnalysisPopUpWindow(context, popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setAnimationStyle(R.style.popupAnimation);
        pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity window behind the popup; DataAnalysisPopUpWindow.dismiss reverses
        // this.
        darkWindow();
    }

    /**
     * Sets the window alpha to 0.5. Every dismissal of pw goes through the overridden dismiss,
     * which sets it back to 1.
     */
    private void darkWindow() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 根据所选模式（最近天数或自定义时间段）切换各控件的颜色和选中状态
     */
    private void sectionControl() {
        // The radio buttons are set explicitly in both branches so their checked state follows
        // mSex even when the change came from a button click rather than the radio group. Both
        // branches restyle the presets from the current recentType.
        if (mSex == 1) {
            tv_time_select.setTextColor(getResources().getColor(R.color.report_detail_comment));
            tv_time_setting.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            mRadio1.setChecked(true);
            mRadio2.setChecked(false);
            tv_start_time.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            tv_end_time.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            setDaysFontColor(recentType);
        } else {
            tv_time_select.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            tv_time_setting.setTextColor(getResources().getColor(R.color.report_detail_comment));
            mRadio1.setChecked(false);
            mRadio2.setChecked(true);
            tv_start_time.setTextColor(getResources().getColor(R.color.plan_time));
            tv_end_time.setTextColor(getResources().getColor(R.color.plan_time));
            setDaysFontColor(recentType);
        }
    }

    /**
     * Exactly one preset button gets white text and the on background for 30, 60 or 365. Any other
     * value, including 0 in custom mode, shows all three plain.
     */
    private void setDaysFontColor(int recentType) {
        switch (recentType) {
            case 30:
                tv_30.setTextColor(getResources().getColor(R.color.white));
                tv_60.setTextColor(getResources().getColor(R.color.black));
                tv_365.setTextColor(getResources().getColor(R.color.black));
                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                break;
            case 60:
                tv_30.setTextColor(getResources().getColor(R.color.black));
                tv_60.setTextColor(getResources().getColor(R.color.white));
                tv_365.setTextColor(getResources().getColor(R.color.black));
                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                break;
            case 365:
                tv_30.setTextColor(getResources().getColor(R.color.black));
                tv_60.setTextColor(getResources().getColor(R.color.black));
                tv_365.setTextColor(getResources().getColor(R.color.white));
                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));
                break;
            default:
                tv_30.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_60.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_365.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                break;
        }
    }

    /**
     * logic层返回数据
     */
    @Override
    public void onSuccess(RecordAnalysisEntity entity) {
        // The wait dialog opened by toRecordAnalysis is closed first. A return code of 95 opens
        // the consult-service page at the returned URL; any other code opens the report page with
        // the report id, type and child type.
        HaloToast.dismissWaitDialog();
        if (entity.getRetcode() == 95) {
            ConsultServiceItemsWebActivity
                    .actionToConsultServiceItemsWebActivity(MyRecordActivity.this, entity.getData().getUrl(), "",
                            true);
        } else {
            ReportWebActivity.actionToReportWebActivity(MyRecordActivity.this, entity.getData().getUrl(), true,
                    entity.getData().rptid, entity.getData().type, entity.getData().child_type, false);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The wait dialog is always closed; a toast appears only when the error message is
        // non-empty.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(MyRecordActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Row adapter over a list it does not copy. refresh, add and clear change that list in place
     * and then call notifyDataSetChanged so the ListView redraws.
     */
    private class ActListAdapter extends BaseAdapter {

        /**
         * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            public TextView tv_record_type;

            public ImageView iv_record_type;

            public TextView tv_record_name;

            public TextView tv_record_value;

            public TextView tv_record_value1;

            public TextView tv_record_value_unit1;

            public TextView tv_record_value_unit;

            public TextView tv_record_value2;

            public TextView tv_record_result;

            public TextView tv_record_time;
        }

        private ArrayList<RecordEntity> actList;

        private Context mContext;

        public ActListAdapter(Context mContext, ArrayList<RecordEntity> actList) {

            this.actList = actList;
            this.mContext = mContext;

        }

        public void refresh(ArrayList<RecordEntity> mList) {

            // Clearing before addAll means mList must be a different list object; passing actList
            // itself would leave the list empty.
            actList.clear();

            actList.addAll(mList);
            notifyDataSetChanged();
        }

        public void add(ArrayList<RecordEntity> mList) {
            actList.addAll(mList);
            notifyDataSetChanged();
        }

        public void clear() {

            actList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return actList.size();
        }

        @Override
        public Object getItem(int position) {

            return actList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public ArrayList<RecordEntity> getActList() {
            return actList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                // Only a new row is inflated and given a holder; a recycled convertView reuses the
                // holder stored in its tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_record_item, null);
                holder = new ViewHolder();

                holder.iv_record_type = (ImageView) convertView.findViewById(R.id.iv_record_type);

                holder.tv_record_type = (TextView) convertView.findViewById(R.id.tv_record_type);

                holder.tv_record_name = (TextView) convertView.findViewById(R.id.tv_record_name);

                holder.tv_record_value = (TextView) convertView.findViewById(R.id.tv_record_value);

                holder.tv_record_value1 = (TextView) convertView.findViewById(R.id.tv_record_value1);

                holder.tv_record_value_unit1 = (TextView) convertView.findViewById(R.id.tv_record_value_unit1);

                holder.tv_record_value_unit = (TextView) convertView.findViewById(R.id.tv_record_value_unit);

                holder.tv_record_value2 = (TextView) convertView.findViewById(R.id.tv_record_value2);

                holder.tv_record_result = (TextView) convertView.findViewById(R.id.tv_record_result);

                holder.tv_record_time = (TextView) convertView.findViewById(R.id.tv_record_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RecordEntity entity = (RecordEntity) getItem(position);

            // Every field set below must be reset on every path, because a recycled row still
            // shows whatever its previous record set.
            holder.tv_record_name.setText(entity.getName());
            holder.tv_record_value_unit.setText(entity.getValueUnit());
            // 运动记录显示运动类型
            if ("SP".equals(entity.getType())) {
                holder.tv_record_type.setVisibility(View.VISIBLE);
                holder.tv_record_type.setText(entity.getSpecType());
            } else {
                holder.tv_record_type.setVisibility(View.GONE);
            }

            // The number format depends on the type. BMI, GLU and BT use one decimal, and BP, AU,
            // SP, ECG, SPO2, WHR and BA use whole numbers, e.g. 120.6 with "###" shows "121".
            // BLOODFAT, URINE, SLEEP and HR use two decimals, and any other type uses "##0.0".
            DecimalFormat df = null;

            if ("BMI".equals(entity.getType())) {
                df = new DecimalFormat("0.0");
                holder.iv_record_type.setImageResource(R.drawable.record_bmi);

            } else if ("BP".equals(entity.getType())) {
                holder.iv_record_type.setImageResource(R.drawable.record_bp);
                df = new DecimalFormat("###");

            } else if ("GLU".equals(entity.getType())) {
                df = new DecimalFormat("0.0");
                holder.iv_record_type.setImageResource(R.drawable.record_glu);

            } else if ("AU".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_au);

            } else if ("SP".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_sp);

            } else if ("BT".equals(entity.getType())) {
                df = new DecimalFormat("0.0");
                holder.iv_record_type.setImageResource(R.drawable.record_bt);

            } else if ("ECG".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_ecg);


            } else if ("SPO2".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_sp02);

            } else if ("WHR".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_whr);

            } else if ("BLOODFAT".equals(entity.getType())) {
                df = new DecimalFormat("##0.00");
                holder.iv_record_type.setImageResource(R.drawable.record_bfat);

            } else if ("URINE".equals(entity.getType())) {
                df = new DecimalFormat("##0.00");
                holder.iv_record_type.setImageResource(R.drawable.urine_routin);

            } else if ("SLEEP".equals(entity.getType())) {
                df = new DecimalFormat("##0.00");
                holder.iv_record_type.setImageResource(R.drawable.icon_sleep);

            } else if ("HR".equals(entity.getType())) {
                df = new DecimalFormat("##0.00");
                holder.iv_record_type.setImageResource(R.drawable.icon_heartjump);
            } else if ("BA".equals(entity.getType())) {
                df = new DecimalFormat("###");
                holder.iv_record_type.setImageResource(R.drawable.record_bw);
            } else {
                df = new DecimalFormat("##0.0");
                holder.iv_record_type.setImageResource(R.drawable.record_bw);
            }
            // 如果值不为0
            if (entity.getValue() != 0) {
                // 如果是血压或腰臀比
                if ("BP".equals(entity.getType()) || "WHR".equals(entity.getType())) {
                    // Pairs are shown as value2 then value, e.g. value2 130 and value 85 show
                    // "130/85". A zero in either one replaces the pair with a dash and the
                    // no-record text.
                    holder.tv_record_value.setVisibility(View.VISIBLE);
                    holder.tv_record_value.setText(df.format(entity.getValue2()) + "/" + df.format(entity.getValue()));

                    // 值为0不显示
                    if (entity.getValue2() == 0 || entity.getValue() == 0) {
                        holder.tv_record_value.setText("-  ");
                        holder.tv_record_value2.setVisibility(View.GONE);
                        holder.tv_record_result.setVisibility(View.GONE);
                        holder.tv_record_time.setText(getString(R.string.record_now2));
                    }
                } else if ("ECG".equals(entity.getType())) {
                    // ECG rows hide the main number entirely; only the tips line and date are
                    // shown.
                    holder.tv_record_value.setVisibility(View.GONE);
                } else {
                    holder.tv_record_value.setVisibility(View.VISIBLE);
                    holder.tv_record_value.setText(df.format(entity.getValue()));

                }
                // SP and ECG never show a result badge; other types show it only when the result
                // text is non-empty.
                holder.tv_record_value2.setVisibility(View.VISIBLE);
                holder.tv_record_value2.setText(entity.getSubTips());
                if ("SP".equals(entity.getType()) || "ECG".equals(entity.getType())) {
                    holder.tv_record_result.setVisibility(View.GONE);
                } else {
                    holder.tv_record_result.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(entity.getResult())) {
                        holder.tv_record_result.setText(entity.getResult());
                    } else {
                        holder.tv_record_result.setVisibility(View.GONE);
                    }
                }
                // The badge background is tinted with the record's color resource. It must be a
                // GradientDrawable, or the cast fails.
                if (entity.getColorResId() > 0) {
                    GradientDrawable background = (GradientDrawable) holder.tv_record_result.getBackground();
                    background.setColor(getResources().getColor(entity.getColorResId()));
                }
                // The stored date is parsed with the sf pattern and reformatted for display; an
                // empty date leaves the time text as it was.
                if (!TextUtils.isEmpty(entity.getDate())) {
                    holder.tv_record_time.setText(PrettyDateFormat
                            .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
                }

            } else {
                // A zero-value sport row with a date still shows 0 and its tips. Every other
                // zero-value row shows a dash and the no-record text.
                if ("SP".equals(entity.getType()) && !TextUtils.isEmpty(entity.getDate())) {
                    holder.tv_record_value.setVisibility(View.VISIBLE);
                    holder.tv_record_value.setText(df.format(entity.getValue()));
                    holder.tv_record_value2.setVisibility(View.VISIBLE);
                    holder.tv_record_value2.setText(entity.getSubTips());
                    holder.tv_record_result.setVisibility(View.GONE);
                    holder.tv_record_time.setText(PrettyDateFormat
                            .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
                } else {
                    holder.tv_record_value.setText("-  ");
                    holder.tv_record_value2.setVisibility(View.GONE);
                    holder.tv_record_result.setVisibility(View.GONE);
                    holder.tv_record_time.setText(getString(R.string.record_now2));
                }
            }
            // URINE rows are redrawn from getItemValue, a string, overriding the numeric branch
            // above. There are three cases: an item value is shown as is, a date alone shows a
            // dash with tips and result, and neither shows the no-record state.
            if ("URINE".equals(entity.getType())) {
                if (!TextUtils.isEmpty(entity.getItemValue())) {
                    holder.tv_record_value.setVisibility(View.VISIBLE);
                    holder.tv_record_value.setText(entity.getItemValue());
                    holder.tv_record_value2.setVisibility(View.VISIBLE);
                    holder.tv_record_value2.setText(entity.getSubTips());
                    holder.tv_record_result.setVisibility(View.VISIBLE);
                    holder.tv_record_result.setText(entity.getResult());
                    if (entity.getColorResId() > 0) {
                        GradientDrawable background = (GradientDrawable) holder.tv_record_result.getBackground();
                        background.setColor(getResources().getColor(entity.getColorResId()));
                    }
                    if (!TextUtils.isEmpty(entity.getDate())) {
                        holder.tv_record_time.setText(PrettyDateFormat
                                .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
                    }
                } else if (!TextUtils.isEmpty(entity.getDate())) {
                    holder.tv_record_value.setVisibility(View.VISIBLE);
                    holder.tv_record_value.setText("-  ");
                    holder.tv_record_value2.setVisibility(View.VISIBLE);
                    holder.tv_record_value2.setText(entity.getSubTips());
                    holder.tv_record_result.setVisibility(View.VISIBLE);
                    holder.tv_record_result.setText(entity.getResult());
                    if (entity.getColorResId() > 0) {
                        GradientDrawable background = (GradientDrawable) holder.tv_record_result.getBackground();
                        background.setColor(getResources().getColor(entity.getColorResId()));
                    }
                    if (!TextUtils.isEmpty(entity.getDate())) {
                        holder.tv_record_time.setText(PrettyDateFormat
                                .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
                    }
                } else {
                    holder.tv_record_value.setText("-  ");
                    holder.tv_record_value2.setVisibility(View.GONE);
                    holder.tv_record_result.setVisibility(View.GONE);
                    holder.tv_record_time.setText(getString(R.string.record_now2));
                }
            }
            // WHR rows are redrawn from the rate. The unit is hidden, the tips line shows value2
            // and value in centimetres, and the main number is rate / 100 with two decimals, e.g.
            // a rate of 85 shows "0.85". A zero rate shows the no-record state.
            if ("WHR".equals(entity.getType())) {
                holder.tv_record_value_unit.setVisibility(View.GONE);
                DecimalFormat df2 = new DecimalFormat("###");
                holder.tv_record_value2.setVisibility(View.VISIBLE);
                holder.tv_record_value2.setText("腰围:" + df2.format(entity.getValue2()) + "cm" + "  臀围:" + df2.format(
                        entity.getValue()) + "cm");

                DecimalFormat df3 = new DecimalFormat("0.00");
                holder.tv_record_value.setText(df3.format(entity.getRate() / 100));
                // 值为0不显示
                if (entity.getRate() == 0) {
                    holder.tv_record_value.setText("-  ");
                    holder.tv_record_value2.setVisibility(View.GONE);
                    holder.tv_record_result.setVisibility(View.GONE);
                    holder.tv_record_time.setText(getString(R.string.record_now2));

                } else {
                    holder.tv_record_result.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(entity.getDate())) {
                        holder.tv_record_time.setText(PrettyDateFormat
                                .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
                    }
                }
            }
            // HR rows show the item value as stored with a per-minute unit and hide tips and
            // result. The date is formatted without the empty check used elsewhere.
            if ("HR".equals(entity.getType())) {
                holder.tv_record_value.setVisibility(View.VISIBLE);
                holder.tv_record_value.setText(entity.getItemValue());
                holder.tv_record_value_unit.setText("次/分钟");
                holder.tv_record_value_unit.setVisibility(View.VISIBLE);
                holder.tv_record_value2.setVisibility(View.GONE);
                holder.tv_record_result.setVisibility(View.GONE);
                holder.tv_record_time.setText(PrettyDateFormat
                        .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
            }
            // SLEEP rows take the item value as minutes, parse it as a float and round it, then
            // split it into hours and minutes. For example, 135.6 rounds to 136, which shows as 2
            // hours and 16 minutes.
            if ("SLEEP".equals(entity.getType())) {
                holder.tv_record_value.setVisibility(View.VISIBLE);
                holder.tv_record_value1.setVisibility(View.VISIBLE);
                // 睡眠时长按分钟拆分为小时和分钟
                holder.tv_record_value
                        .setText("" + Math.round(Float.valueOf(entity.getItemValue())) / 60);
                holder.tv_record_value1
                        .setText(
                                "" + Math.round(Float.valueOf(entity.getItemValue())) % 60);
                holder.tv_record_value_unit.setText("小时");
                holder.tv_record_value_unit.setVisibility(View.VISIBLE);
                holder.tv_record_value_unit1.setVisibility(View.VISIBLE);
                holder.tv_record_value_unit1.setText("分钟");
                holder.tv_record_value2.setVisibility(View.GONE);
                holder.tv_record_result.setVisibility(View.GONE);
                holder.tv_record_time.setText(PrettyDateFormat
                        .formatTime(PrettyDateFormat.stringToDate(entity.getDate(), PrettyDateFormat.sf)));
            } else {
                // Hides the second value and unit on every non-sleep row, so a recycled row last
                // used for SLEEP does not keep showing them.
                holder.tv_record_value_unit1.setVisibility(View.GONE);
                holder.tv_record_value1.setVisibility(View.GONE);
            }

            return convertView;
        }

    }


    /**
     * Popup whose dismiss first restores the window alpha to 1, so every closing path undoes
     * darkWindow, whether cancel, OK, the empty area or an outside touch.
     */
    private class DataAnalysisPopUpWindow extends PopupWindow {

        private Context myContext;

        public DataAnalysisPopUpWindow(Context myContext, View contentView, int width, int height) {
            super(contentView, width, height);
            this.myContext = myContext;

        }

        @Override
        public void dismiss() {
            // The Context passed in must be an Activity, since it is cast to reach the window
            // attributes.
            WindowManager.LayoutParams lp = ((Activity) myContext).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity) myContext).getWindow().setAttributes(lp);
            super.dismiss();

        }

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name string returned to the base class's page-count hook.
        return "我的记录页";
    }

    @Override
    public void onRecoverySucc() {
        // Reloads the list when MyRecordLogic reports a recovery, using the same path as onResume.
        setData();
    }

    /**
     * Relies on pw having been created by showPopWindow; the overridden dismiss also restores the
     * window alpha.
     */
    private void dismissPopWindow() {
        pw.dismiss();
    }

    @Override
    public void onGetPersonCenterSucc(String result) {

    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String msg) {

    }
}
